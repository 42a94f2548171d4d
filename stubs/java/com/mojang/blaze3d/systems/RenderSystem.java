// Stand-in for Minecraft (stubs/): the render state the mod sets: blending and the shader colour.
package com.mojang.blaze3d.systems;

public final class RenderSystem {

    private static boolean blend;
    private static float alpha = 1f;

    private RenderSystem() {}

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void setShaderColor(float r, float g, float b, float a) { alpha = a; }

    /** The alpha a blit is drawn at. */
    public static float alpha() { return blend ? alpha : 1f; }
}
