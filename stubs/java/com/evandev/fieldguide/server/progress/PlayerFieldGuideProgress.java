// Stand-in for the Field Guide mod (stubs/): the entries a player has unlocked.
package com.evandev.fieldguide.server.progress;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class PlayerFieldGuideProgress {

    public final Set<ResourceLocation> unlocked = new LinkedHashSet<>();

    public boolean isUnlocked(ResourceLocation id) {
        return unlocked.contains(id);
    }
}
