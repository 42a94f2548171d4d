// Stand-in for Minecraft (stubs/): a player, holding the data attachments NeoForge adds to it.
package net.minecraft.world.entity.player;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class Player {

    private final String name;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Player(String name) {
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> t = type.get();
        return (T) attachments.computeIfAbsent(t, k -> t.defaultValue().get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return (T) attachments.put(type.get(), data);
    }

    /** Every attachment with a serializer, by its registered id. */
    public JsonObject serializeAttachments() {
        // Writes JSON here, while NeoForge saves attachments to an NBT CompoundTag.
        JsonObject out = new JsonObject();
        NeoForgeRegistries.ATTACHMENT_TYPES.forEach((id, type) -> {
            if (type.serializer() != null && attachments.containsKey(type))
                out.add(id.toString(), encode(type));
        });
        return out;
    }

    public void deserializeAttachments(JsonObject saved) {
        saved.entrySet().forEach(e -> {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(e.getKey()));
            if (type != null && type.serializer() != null)
                attachments.put(type, type.serializer().decode(e.getValue()));
        });
    }

    /** Attachments marked copyOnDeath pass to the new player through their codec. */
    protected void copyOnDeath(Player from) {
        from.attachments.keySet().stream().filter(AttachmentType::copyOnDeath)
                .forEach(type -> attachments.put(type, type.serializer().decode(from.encode(type))));
    }

    @SuppressWarnings("unchecked")
    private <T> com.google.gson.JsonElement encode(AttachmentType<T> type) {
        return type.serializer().encode((T) attachments.get(type));
    }
}
