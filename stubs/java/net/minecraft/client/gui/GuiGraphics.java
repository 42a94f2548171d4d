// Stand-in for Minecraft (stubs/): draws by recording each draw as a line of text at its on-screen place.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public final class GuiGraphics {

    public final List<String> lines = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public PoseStack pose() { return pose; }

    public int guiWidth() { return width; }

    public int guiHeight() { return height; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        lines.add(String.format("fill %s to %s #%08X", at(x1, y1), at(x2, y2), color));
    }

    /** A texture missing from the loaded resources is reported as MISSING. */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        // u, v, texW and texH are ignored here, while Minecraft uses them to pick the drawn region
        // of the texture.
        boolean missing = Minecraft.getInstance().getResourceManager().getResource(texture).isEmpty();
        float alpha = RenderSystem.alpha();
        lines.add("blit " + texture + " " + at(x, y) + " " + w + "x" + h
                + (alpha < 1 ? " alpha " + alpha : "") + (missing ? " MISSING" : ""));
    }

    /**
     * color and shadow are ignored here, while Minecraft draws the text in that color, with a drop
     * shadow when shadow is true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        float scale = pose.last()[2];
        lines.add("text \"" + text + "\" " + at(x, y) + (scale != 1 ? String.format(" scale %.2f", scale) : ""));
        return x + font.width(text);
    }

    public int drawString(Font font, FormattedText text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.text(), x, y, color, shadow);
    }

    private String at(int x, int y) {
        float[] p = pose.last();
        return Math.round(p[0] + x * p[2]) + "," + Math.round(p[1] + y * p[3]);
    }
}
