// Stand-in for the Field Guide mod (stubs/): the server's progress of each player, by name.
package com.evandev.fieldguide.server.progress;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;

public final class FieldGuideProgressManager {

    private static final FieldGuideProgressManager INSTANCE = new FieldGuideProgressManager();

    private final Map<String, PlayerFieldGuideProgress> progress = new HashMap<>();

    public static FieldGuideProgressManager getInstance() {
        return INSTANCE;
    }

    public PlayerFieldGuideProgress getProgress(ServerPlayer player) {
        return progress.computeIfAbsent(player.getScoreboardName(), name -> new PlayerFieldGuideProgress());
    }
}
