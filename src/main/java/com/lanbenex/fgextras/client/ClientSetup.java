package com.lanbenex.fgextras.client;

import java.util.List;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client-only event bindings, called from the entry point on the client dist only.
 */
public final class ClientSetup {

    private ClientSetup() {}

    public static void init(IEventBus modBus) {
        // Info files come from resources, so a resource reload clears the cache.
        modBus.addListener(RegisterClientReloadListenersEvent.class, e ->
                e.registerReloadListener((ResourceManagerReloadListener) rm -> EntryInfo.clear()));

        // Logging out empties the client set, so marks from one server never show on the next
        // before its Sync arrives.
        NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class, e ->
                ClientMarks.replace(List.of()));
    }
}
