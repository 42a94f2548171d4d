// Stand-in for Minecraft (stubs/): the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {

    public static final SoundEvent HONEYCOMB_WAX_ON = new SoundEvent(ResourceLocation.parse("item.honeycomb.wax_on"));
    public static final SoundEvent UI_BUTTON_CLICK = new SoundEvent(ResourceLocation.parse("ui.button.click"));

    private SoundEvents() {}
}
