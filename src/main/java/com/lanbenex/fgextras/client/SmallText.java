/*
 * Draws an entry's description in a ruled strip on the book's right page, scaled and spaced as the
 * config sets, and lets the mouse wheel scroll it one line at a time. render repaints the page
 * texture under the text, draws the rules, wraps the text, clips it to the lines that fit and
 * stores the text rectangle and scroll limit. scroll reads those stored values, so it can only
 * move the text after render has run. The scroll offset is static and returns to the top whenever
 * a different entry object is rendered.
 */
package com.lanbenex.fgextras.client;

import com.evandev.fieldguide.Constants;
import com.evandev.fieldguide.client.gui.util.Bounds;
import com.evandev.fieldguide.client.gui.util.GuiCompat;
import com.lanbenex.fgextras.FGXConfig;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/**
 * The description text drawn at the configured scale and line pitch over ruled lines,
 * capped to the page, with arrows shown when it can be scrolled.
 */
public final class SmallText {
    private static final int LINE = 0xFFFCF3DD;
    private static final int ARROW = 0x0000AAAA;

    private static final int RULE_X = 151;
    private static final int RULE_W = 135;
    private static final int RULE_BOTTOM = 145;

    /**
     * Compared by reference, so any other entry object resets the offset to 0.
     */
    private static Object scrollEntry;
    private static int scroll;
    private static int maxScroll;

    /**
     * Screen rectangle of the text from the last render, used by scroll to test whether the mouse
     * is over it.
     */
    private static int areaLeft;
    private static int areaRight;
    private static int areaTop;
    private static int areaBottom;

    private SmallText() {
    }

    public static void render(GuiGraphics g, Font font, Bounds book, Object entry,
                              FormattedText description, int left, int y, int width, int color) {
        FGXConfig cfg = FGXConfig.get();
        float scale = cfg.textScale;
        int pitch = cfg.linePitch;
        int bottom = book.top() + RULE_BOTTOM;

        if (y < bottom) {
            int rx = book.left() + RULE_X;
            // Copies the texture strip from y down to the rule bottom at the same offset it has
            // inside the book, which clears whatever was under the text before the rules go on.
            GuiCompat.blit(g, Constants.BOOK_TEXTURE, rx, y, RULE_X, y - book.top(),
                    RULE_W, bottom - y, book.width(), book.height());

            // Each rule falls on the last pixel row of a pitch-tall line: with y 40 and pitch 10
            // the rules sit at 49, 59 and so on, stopping before bottom.
            for (int ly = y + pitch - 1; ly < bottom; ly += pitch) {
                g.fill(rx, ly, rx + RULE_W, ly + 1, LINE);
            }
        }

        // Text is wrapped to the width IT will be drawn at, so the scale cannot push a line
        // out past the right edge.
        int wrapWidth = Math.max(16, (int) (width / scale));
        // A blank description gives no lines, so maxScroll becomes 0 and no arrows are drawn.
        List<FormattedCharSequence> lines = description.getString().isBlank()
                ? List.of() : font.split(description, wrapWidth);

        int glyph = Math.round(7.0F * scale);
        int top = y + cfg.descriptionOffset;
        // The first line needs the scaled glyph height and each later one a full pitch: with 80
        // pixels, glyph 7 and pitch 10 this gives 73 / 10 + 1 = 8 lines, and never fewer than 1.
        int visible = Math.max(1, (bottom - top - glyph) / pitch + 1);

        if (entry != scrollEntry) {
            scrollEntry = entry;
            scroll = 0;
        }

        maxScroll = Math.max(0, lines.size() - visible);
        // The offset is clamped on every frame, so it stays in range when the text gets shorter or
        // the config changes.
        scroll = Math.max(0, Math.min(scroll, maxScroll));

        areaLeft = book.left() + RULE_X;
        areaRight = areaLeft + RULE_W;
        areaTop = top;
        areaBottom = bottom;

        int ly = top;

        for (int i = scroll; i < lines.size() && i < scroll + visible; i++) {
            // Each line gets its own pose, so the scale works from that line's top-left corner and
            // does not build up across lines.
            g.pose().pushPose();
            g.pose().translate(left, ly, 0);
            g.pose().scale(scale, scale, 1);
            g.drawString(font, lines.get(i), 0, 0, color, false);
            g.pose().popPose();
            ly += pitch;
        }

        if (maxScroll > 0) {
            // Both arrows sit 6 pixels in from the right edge, on the first and the last visible
            // row.
            int ax = areaRight - 6;

            if (scroll > 0) {
                arrow(g, font, "\u25B2", ax, top, scale);
            }

            if (scroll < maxScroll) {
                arrow(g, font, "\u25BC", ax, top + (visible - 1) * pitch, scale);
            }
        }
    }

    private static void arrow(GuiGraphics g, Font font, String text, int x, int y, float scale) {
        g.pose().pushPose();
        g.pose().translate(x, y, 0);

        g.pose().scale(scale, scale, 1);
        g.drawString(font, text, 0, 0, ARROW, false);
        g.pose().popPose();
    }

    /// Scrolls the description by one line; returns true when the mouse was over it and it moved.
    public static boolean scroll(double mouseX, double mouseY, double direction) {
        if (maxScroll <= 0 || direction == 0) {
            return false;
        }

        if (mouseX < areaLeft || mouseX >= areaRight || mouseY < areaTop || mouseY >= areaBottom) {
            return false;
        }

        // A positive direction moves one line toward the start and a negative one moves one line
        // toward the end, clamped to 0..maxScroll.
        scroll = Math.max(0, Math.min(maxScroll, scroll + (direction > 0 ? -1 : 1)));
        return true;
    }
}
