// Stand-in for Minecraft (stubs/): plays a sound by printing it; the last one played is kept.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public final class SoundManager {

    public SimpleSoundInstance last;

    public void play(SimpleSoundInstance sound) {
        last = sound;
        System.out.printf("[sound] %s pitch %.2f volume %.2f%n", sound.sound().location(), sound.pitch(), sound.volume());
    }
}
