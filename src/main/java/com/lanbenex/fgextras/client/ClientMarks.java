/*
 * Keeps the client's copy of which entries are marked, for lighting seals and counting. MARKED is
 * replaced whole by server syncs and changed locally by toggle. toggle flips the seal at once,
 * plays a sound, and sends a Toggle only when the connection knows that channel. Entries are
 * untyped field guide objects, turned into ids and categories through ClientFieldGuideManager.
 */
package com.lanbenex.fgextras.client;

import com.evandev.fieldguide.api.Category;
import com.evandev.fieldguide.client.ClientFieldGuideManager;
import com.lanbenex.fgextras.FGExtras;
import com.lanbenex.fgextras.FGXConfig;
import com.lanbenex.fgextras.Network;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ClientMarks {

    /**
     * Populated by {@link Network.Sync} from the server, and locally by {@link #toggle} so the seal lights
     * the instant it's clicked rather than a round-trip later.
     */
    private static final Set<ResourceLocation> MARKED = ConcurrentHashMap.newKeySet();

    private ClientMarks() {}

    /**
     * Replaces rather than merges, so marks the server dropped vanish; logout passes an empty
     * list.
     */
    public static void replace(Collection<ResourceLocation> ids) {
        MARKED.clear();
        MARKED.addAll(ids);
    }

    /**
     * An entry without an id counts as unmarked.
     */
    public static boolean isMarked(Object entry) {
        ResourceLocation id = ClientFieldGuideManager.getEntryId(entry);
        return id != null && MARKED.contains(id);
    }

    public static Category categoryOf(Object entry) {
        // Any lookup failure counts as no category, so tabFor and canMark then say no.
        try {
            return ClientFieldGuideManager.getInstance().getCategoryForEntry(entry);
        } catch (Exception e) {
            return null;
        }
    }

    public static FGXConfig.Tab tabFor(Object entry) {
        Category c = categoryOf(entry);
        return c == null ? null : FGXConfig.tab(c.getId());
    }

    public static boolean canMark(Object entry) {
        return entry != null
                && tabFor(entry) != null
                && ClientFieldGuideManager.getEntryId(entry) != null
                && ClientFieldGuideManager.isUnlocked(entry);
    }

    public static void toggle(Object entry) {
        ResourceLocation id = ClientFieldGuideManager.getEntryId(entry);
        Category c = categoryOf(entry);
        // Without an id or a category nothing changes and nothing is sent.
        if (id == null || c == null) return;

        boolean nowMarked = !MARKED.contains(id);
        if (nowMarked) MARKED.add(id);
        else           MARKED.remove(id);

        Minecraft mc = Minecraft.getInstance();
        // Volume is 1 when marking and 0.6 when unmarking, at pitch 0.8.
        mc.getSoundManager().play(SimpleSoundInstance.forUI(
                SoundEvents.HONEYCOMB_WAX_ON, nowMarked ? 1f : 0.6f, 0.8f));

        // Only sent when the server knows the channel; otherwise the marks stay client-side.
        ClientPacketListener conn = mc.getConnection();
        // A failed send is only logged; the local flip stays.
        try {
            if (conn != null && conn.hasChannel(Network.Toggle.TYPE)) {
                PacketDistributor.sendToServer(
                        new Network.Toggle(id, c.getId().toString(), nowMarked));
            }
        } catch (Throwable t) {
            FGExtras.LOG.warn("Could not send mark to server", t);
        }
    }

    /** Counts unlocked entries only; returns {marked, scanned}. */
    public static int[] count(Category category) {
        // Locked entries are skipped even if lit. For example, 5 unlocked entries with 2 marked
        // give {2, 5}, and a null list gives {0, 0}.
        List<Object> entries = ClientFieldGuideManager.getInstance().getEntriesForCategory(category);
        int scanned = 0, marked = 0;
        if (entries != null) {
            for (Object e : entries) {
                if (!ClientFieldGuideManager.isUnlocked(e)) continue;
                scanned++;
                if (isMarked(e)) marked++;
            }
        }
        return new int[]{marked, scanned};
    }
}
