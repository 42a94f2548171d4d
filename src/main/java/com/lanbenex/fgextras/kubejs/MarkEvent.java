/*
 * Holds the data given to KubeJS scripts for a mark change: the player, the entry ID string, the
 * tab and whether the entry is now marked. getEntity supplies the player that KubePlayerEvent asks
 * for.
 */
package com.lanbenex.fgextras.kubejs;

import dev.latvian.mods.kubejs.player.KubePlayerEvent;

import net.minecraft.world.entity.player.Player;

/**
 * Event for FGExtrasEvents.firstMarked and FGExtrasEvents.marked.
 */
public class MarkEvent implements KubePlayerEvent {
    private final Player player;
    private final String entryId;
    private final String tab;
    private final boolean marked;

    public MarkEvent(Player player, String entryId, String tab, boolean marked) {
        this.player = player;
        this.entryId = entryId;
        this.tab = tab;
        this.marked = marked;
    }

    @Override
    public Player getEntity() {
        return player;
    }

    public String getEntryId() {
        return entryId;
    }

    public String getTab() {
        return tab;
    }

    /**
     * marked events fire for both marking and unmarking, and this flag tells the two apart.
     */
    public boolean isMarked() {
        return marked;
    }
}
