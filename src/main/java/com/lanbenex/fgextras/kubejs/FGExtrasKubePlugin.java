/*
 * Registers a KubeJS event group with two server events and posts them when an entry's mark
 * changes. post builds one MarkEvent and sends it first to firstMarked, only when first is true,
 * and then to marked, skipping any handler that has no listeners.
 */
package com.lanbenex.fgextras.kubejs;

import com.lanbenex.fgextras.FGExtras;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.script.ScriptType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class FGExtrasKubePlugin implements KubeJSPlugin {
    public static final EventGroup GROUP = EventGroup.of("FGExtrasEvents");
    public static final EventHandler FIRST_MARKED =
            GROUP.server("firstMarked", () -> MarkEvent.class);
    public static final EventHandler MARKED =
            GROUP.server("marked", () -> MarkEvent.class);

    @Override
    public void registerEvents(EventGroupRegistry registry) {
        registry.register(GROUP);
    }

    /// Posts the server events for a mark; firstMarked only when first is set.
    public static void post(ServerPlayer player, ResourceLocation entry, String tab, boolean marked, boolean first) {
        // Any error from building or posting the event is logged and not thrown back to the
        // caller.
        try {
            var event = new MarkEvent(player, entry.toString(), tab, marked);

            // firstMarked is posted before marked, and both get the same event object.
            if (first && FIRST_MARKED.hasListeners()) {
                FIRST_MARKED.post(ScriptType.SERVER, event);
            }

            if (MARKED.hasListeners()) {
                MARKED.post(ScriptType.SERVER, event);
            }
        } catch (Throwable t) {
            FGExtras.LOG.error("KubeJS event for {} failed", entry, t);
        }
    }
}
