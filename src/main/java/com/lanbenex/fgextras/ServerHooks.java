package com.lanbenex.fgextras;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Server-side game events, registered on NeoForge.EVENT_BUS by the entry point.
 */
public final class ServerHooks {

    private ServerHooks() {}

    /** A player logging in gets their marks, since the client starts each session with none. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            Network.sync(player);
        }
    }
}
