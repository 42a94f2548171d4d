// Stand-in for Mojang's DataFixerUpper (stubs/): one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public record MapCodec<A>(String name, Codec<A> codec, A defaultValue) {

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public void encode(A value, JsonObject into) {
        // The field is always written, even when the value equals the default; DataFixerUpper's
        // optionalFieldOf leaves such a field out.
        into.add(name, codec.encode(value));
    }

    public A decode(JsonObject from) {
        JsonElement element = from.get(name);
        return element == null || element.isJsonNull() ? defaultValue : codec.decode(element);
    }
}
