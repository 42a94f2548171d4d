// Stand-in for Minecraft (stubs/): the client's connection; here an in-process one to the server's player.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** {@code modded} is false for a server that knows none of the mod's channels. */
public record ClientPacketListener(ServerPlayer player, boolean modded) {

    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return modded && PayloadRegistrar.REGISTERED.containsKey(type.id());
    }
}
