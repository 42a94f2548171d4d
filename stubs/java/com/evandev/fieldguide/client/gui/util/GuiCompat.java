// Stand-in for the Field Guide mod (stubs/): the book's drawing helpers.
package com.evandev.fieldguide.client.gui.util;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public final class GuiCompat {

    private GuiCompat() {}

    public static void blit(GuiGraphics g, ResourceLocation texture, int x, int y, int u, int v, int w, int h,
                            int texW, int texH) {
        g.blit(texture, x, y, u, v, w, h, texW, texH);
    }

    /** The text cut to fit maxWidth with "..." after it, or whole when it fits. */
    public static String ellipsize(Font font, String text, int maxWidth) {
        if (font.width(text) <= maxWidth) return text;
        while (!text.isEmpty() && font.width(text + "...") > maxWidth) text = text.substring(0, text.length() - 1);
        return text + "...";
    }

    public static void textWithWordWrap(GuiGraphics g, Font font, FormattedText text, int x, int y, int width,
                                        int color) {
        for (FormattedCharSequence line : font.split(text, width)) {
            g.drawString(font, line, x, y, color, false);
            y += font.lineHeight;
        }
    }
}
