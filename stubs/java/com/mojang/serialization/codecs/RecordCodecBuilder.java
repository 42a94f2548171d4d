// Stand-in for Mojang's DataFixerUpper (stubs/): builds an object codec from its fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

/** One field of the object type O, read with its getter. */
public final class RecordCodecBuilder<O, F> {

    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(O value, JsonObject into) {
        field.encode(getter.apply(value), into);
    }

    private F read(JsonElement json) {
        return field.decode(json.getAsJsonObject());
    }

    public static final class Instance<O> {

        /**
         * Only two fields can be grouped here, while DataFixerUpper's group takes up to sixteen.
         * Decoding throws when the JSON is not an object, rather than returning an error result.
         */
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {

        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> factory) {
            return Codec.of(value -> {
                JsonObject json = new JsonObject();
                f1.write(value, json);
                f2.write(value, json);
                return json;
            }, json -> factory.apply(f1.read(json), f2.read(json)));
        }
    }
}
