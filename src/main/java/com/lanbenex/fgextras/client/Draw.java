package com.lanbenex.fgextras.client;

import com.lanbenex.fgextras.FGExtras;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Every pixel this mod draws, in one place, so a colour change is one change.
 */
public final class Draw {

    /**
     * ARGB values, all at full alpha.
     */
    private static final int TIP_EDGE   = 0xFF96764C;
    private static final int TIP_FILL   = 0xFFD8C08F;
    private static final int TIP_HI     = 0xFFECDCB6;
    private static final int TIP_SHADE  = 0xFFBA9E6E;
    private static final int TIP_TEXT   = 0xFF463222;

    private static final int BADGE_TEXT = 0xFFFCF6E6;

    private Draw() {}

    /** Unknown names fall back to red. */
    private static String sealColor(String color) {
        // Matching is case-insensitive, and a null colour means red.
        String lower = color == null ? "red" : color.toLowerCase(Locale.ROOT);
        return switch (lower) {
            case "green", "blue", "gold" -> lower;
            default -> "red";
        };
    }

    /**
     * Neither marked nor hovered draws the empty ring; hovering an unmarked seal previews the coloured seal
     * at reduced alpha.
     */
    public static void seal(GuiGraphics g, int x, int y, int size, String color,
                            boolean marked, boolean hovered) {
        // Two texture sizes: 17 where the space allows it, 13 otherwise
        int texSize = size >= 17 ? 17 : 13;
        // For example, size 20 with "Gold" gives seal_gold_17.png. The texture is drawn at
        // texSize, whatever size was asked for.
        ResourceLocation tex = (marked || hovered)
                ? FGExtras.id("textures/gui/seal_" + sealColor(color) + "_" + texSize + ".png")
                : FGExtras.id("textures/gui/seal_ring_" + texSize + ".png");

        g.pose().pushPose();
        // z 300 puts seals above the screen's contents; tooltip uses 400 so it stays above the
        // seals.
        g.pose().translate(0, 0, 300);
        RenderSystem.enableBlend();
        // Only the unmarked hover preview is faded, to 0.4 alpha.
        if (!marked && hovered) RenderSystem.setShaderColor(1f, 1f, 1f, 0.4f);
        g.blit(tex, x, y, 0, 0, texSize, texSize, texSize, texSize);
        // The colour is reset before blending stops, so later draws are not tinted.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
        g.pose().popPose();
    }

    /**
     * A parchment-coloured tooltip beside the cursor, flipped and clamped to stay on screen.
     */
    public static void tooltip(GuiGraphics g, Font font, List<Component> lines, int mx, int my) {
        if (lines.isEmpty()) return;

        int w = 0;
        for (Component l : lines) w = Math.max(w, font.width(l));
        // For example, a widest line of 50 and 3 lines gives w 58 and h 34.
        w += 8;
        int h = lines.size() * 10 + 4;

        int x = mx + 10;
        int y = my - 14;
        // If the tooltip would pass the right edge, it flips to the left of the cursor.
        if (x + w > g.guiWidth() - 2) x = mx - w - 6;
        if (y + h > g.guiHeight() - 2) y = g.guiHeight() - h - 2;
        // The top and left clamps run last, so they win when the screen is smaller than the
        // tooltip.
        if (y < 2) y = 2;
        if (x < 2) x = 2;

        // Above the seals, the text and everything else we have drawn.
        g.pose().pushPose();
        g.pose().translate(0, 0, 400);
        // Two overlapping edge fills leave the four corner pixels empty.
        g.fill(x + 1,     y,         x + w - 1, y + h,     TIP_EDGE);
        g.fill(x,         y + 1,     x + w,     y + h - 1, TIP_EDGE);
        g.fill(x + 1,     y + 1,     x + w - 1, y + h - 1, TIP_FILL);
        g.fill(x + 1,     y + 1,     x + w - 1, y + 2,     TIP_HI);
        g.fill(x + 1,     y + h - 2, x + w - 1, y + h - 1, TIP_SHADE);
        for (int i = 0; i < lines.size(); i++)
            g.drawString(font, lines.get(i), x + 4, y + 3 + i * 10, TIP_TEXT, false);
        g.pose().popPose();
    }

    /** Fill colour for a status badge. */
    public static int badgeColor(String status) {
        // The status must not be null, since a switch on a null String throws. "DOMESTIC" and
        // unknown codes get the default brown.
        return switch (status) {
            case "LC"       -> 0xFF5C8A42;
            case "NT"       -> 0xFF8A963A;
            case "VU"       -> 0xFFC4942A;
            case "EN"       -> 0xFFCC682C;
            case "CR"       -> 0xFFAC3428;
            case "EW"       -> 0xFF624268;
            case "EX"       -> 0xFF3A2E2C;
            case "DD"       -> 0xFF6E7C86;
            case "NE"       -> 0xFF8C8C8C;
            default         -> 0xFF806A54;
        };
    }

    /** Scales the RGB channels by {@code f}, with full alpha. */
    private static int darken(int argb, float f) {
        // Channels are truncated. For example, 0xFF5C8A42 at 0.6 gives 0xFF375227.
        int r = (int) (((argb >> 16) & 0xFF) * f);
        int gg = (int) (((argb >> 8) & 0xFF) * f);
        int b = (int) ((argb & 0xFF) * f);
        return 0xFF000000 | (r << 16) | (gg << 8) | b;
    }

    public static int badgeWidth(Font font, String status) {
        // This allows 3 pixels on each side, matching the text drawn at x + 3.
        return font.width(status) + 6;
    }

    /**
     * Left-anchored at {@code x}.
     */
    public static void badge(GuiGraphics g, Font font, String status, int x, int y) {
        int w = badgeWidth(font, status);
        int h = 9;
        int fill = badgeColor(status);
        int border = darken(fill, 0.6f);

        // A 1-pixel outline with cut corners, then the interior.
        g.fill(x + 1, y,         x + w - 1, y + h,     border);
        g.fill(x,     y + 1,     x + w,     y + h - 1, border);
        g.fill(x + 1, y + 1,     x + w - 1, y + h - 1, fill);
        g.drawString(font, status, x + 3, y + 1, BADGE_TEXT, false);
    }

    /**
     * An 11x11 button with a funnel icon: mode 1 draws it in the text colour, mode 2 in the tab's seal
     * colour, anything else in the frame colour.
     */
    public static void filterButton(GuiGraphics g, int x, int y, int mode, boolean hovered, String sealColor) {
        g.fill(x + 1, y,      x + 10, y + 11, TIP_EDGE);
        g.fill(x,     y + 1,  x + 11, y + 10, TIP_EDGE);
        g.fill(x + 1, y + 1,  x + 10, y + 10, hovered ? TIP_HI : TIP_FILL);

        // Rows 7, 5, 3 and 1 pixels wide, then a 3-pixel stem, draw the funnel.
        int tick = switch (mode) {
            case 1 -> TIP_TEXT;
            // This goes through the same normalisation as the seals, so unknown colours show red
            // here too.
            case 2 -> switch (sealColor(sealColor)) {
                case "green" -> 0xFF3F7A2C;
                case "blue"  -> 0xFF2C4F86;
                case "gold"  -> 0xFFB0801C;
                default      -> 0xFFA3301F;
            };
            default -> TIP_EDGE;
        };
        g.fill(x + 2, y + 3, x + 9, y + 4, tick);
        g.fill(x + 3, y + 4, x + 8, y + 5, tick);
        g.fill(x + 4, y + 5, x + 7, y + 6, tick);
        g.fill(x + 5, y + 6, x + 6, y + 9, tick);
    }
}
