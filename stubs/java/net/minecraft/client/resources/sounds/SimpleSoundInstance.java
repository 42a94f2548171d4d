// Stand-in for Minecraft (stubs/): a sound to play.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/**
 * Only the sound, pitch and volume are kept here, whereas Minecraft's class also records the sound
 * source, position and attenuation that forUI sets.
 */
public record SimpleSoundInstance(SoundEvent sound, float pitch, float volume) {

    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        return forUI(sound, pitch, 0.25f);
    }

    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound, pitch, volume);
    }
}
