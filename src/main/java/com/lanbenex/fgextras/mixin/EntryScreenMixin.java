package com.lanbenex.fgextras.mixin;

import com.evandev.fieldguide.client.ClientFieldGuideManager;
import com.evandev.fieldguide.client.gui.screens.BookScreen;
import com.evandev.fieldguide.client.gui.screens.FieldGuideEntryScreen;
import com.evandev.fieldguide.client.gui.util.ClickInput;
import com.evandev.fieldguide.client.gui.util.GuiCompat;
import com.evandev.fieldguide.client.gui.widget.VariantOverviewWidget;
import com.lanbenex.fgextras.FGXConfig;
import com.lanbenex.fgextras.client.ClientMarks;
import com.lanbenex.fgextras.client.Draw;
import com.lanbenex.fgextras.client.EntryInfo;
import com.lanbenex.fgextras.client.SmallText;
import com.lanbenex.fgextras.client.StatusOverrides;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the reading seal, the status badge (with override editing), name fitting and small body
 * text to the entry screen.
 *
 * <p>All drawing is gated at render time on
 * {@link com.lanbenex.fgextras.client.ClientMarks#canMark} and the controlling config.
 */
@Mixin(value = FieldGuideEntryScreen.class, remap = false)
public abstract class EntryScreenMixin extends BookScreen {

    @Shadow @Final
    private Object entry;

    protected EntryScreenMixin(Component title) {
        super(title);
    }

    @Shadow
    private int titleX() {
        throw new AssertionError();
    }

    @Shadow
    private int titleY() {
        throw new AssertionError();
    }

    @Shadow
    private int getNameWidth() {
        throw new AssertionError();
    }

    @Shadow
    private VariantOverviewWidget variantOverviewWidget;

    /**
     * Integer.MIN_VALUE means no badge was drawn this frame. The hover and click hit tests skip
     * the badge while it holds this value.
     */
    @Unique
    private int fgx$badgeX = Integer.MIN_VALUE, fgx$badgeY, fgx$badgeW;

    /** The name's drawn width on this frame; the status badge is placed just after it. */
    @Unique
    private int fgx$nameDrawnW;

    // ---- status resolution -------------------------------------------------

    /** Lowest the name may shrink before truncating instead. */
    @Unique
    private static final float FGX_MIN_NAME_SCALE = 0.5f;

    /** The status shown for this entry, honoring config, presence, and overrides. */
    @Unique
    private String fgx$status() {
        // Null here means no badge and no reserved name space. An override is only honored when
        // the entry has a status of its own.
        if (!FGXConfig.get().statusBadges) return null;
        String base = fgx$baseStatus();
        if (base == null) return null;

        String override = StatusOverrides.get(entry);
        return override != null ? override : base;
    }

    /** The status the entry came with, ignoring any override. */
    @Unique
    private String fgx$baseStatus() {
        EntryInfo info = EntryInfo.of(entry);
        return info == null ? null : info.status();
    }

    // ---- geometry ------------------------------------------------------
    // The seal sits in the bottom-right corner, relative to bounds.

    @Unique
    private static final int FGX_SEAL = 17;

    @Unique
    private int fgx$sealX() {
        // The seal's right edge ends 2 px short of left + 139. With left = 0 and a 17 px seal, x =
        // 120.
        return bounds.left() + 139 - 2 - FGX_SEAL;
    }

    @Unique
    private int fgx$sealY() {
        return bounds.top() + 144 - 2 - FGX_SEAL;
    }

    /**
     * One gate for both draw and click. Beyond the config and {@code canMark} the seal is hidden
     * while the variant overview is visible.
     */
    @Unique
    private boolean fgx$sealShown() {
        // The null check on bounds must come first, because the seal position reads bounds.
        return FGXConfig.get().pageSeal && bounds != null && ClientMarks.canMark(entry)
                && (variantOverviewWidget == null || !variantOverviewWidget.isVisible());
    }

    // ---- name + badge --------------------------------------------------

    /** Reserve room for the badge after the name. */
    @Inject(method = "getNameWidth", at = @At("RETURN"), cancellable = true)
    private void fgx$nameWidth(CallbackInfoReturnable<Integer> cir) {
        String status = fgx$status();
        if (status != null) {
            // Makes room for the badge plus a 3 px gap. The badge is drawn 2 px after the name, so
            // 1 px of slack remains.
            cir.setReturnValue(cir.getReturnValue() - Draw.badgeWidth(font, status) - 3);
        }
    }

    /**
     * Draw the full name instead of the passed-in clipped one, scaled down to fit the field.
     * Below the minimum scale the name is ellipsized as well.
     */
    @Redirect(method = "renderStaticNames", at = @At(value = "INVOKE", ordinal = 0,
            target = "Lnet/minecraft/client/gui/GuiGraphics;drawString(Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIZ)I"))
    private int fgx$fitName(GuiGraphics g, Font font, String clipped, int x, int y, int color, boolean shadow) {
        String full = ClientFieldGuideManager.getEntryName(entry).getString();
        int w = font.width(full);
        // This call returns the width already narrowed by fgx$nameWidth, so a fitted name never
        // runs into the badge.
        int limit = getNameWidth();

        if (w <= limit) {
            fgx$nameDrawnW = w;
            return g.drawString(font, full, x, y, color, shadow);
        }
        // For example, limit 100 and w 250 give a scale of 0.4. That is below the 0.5 floor, so
        // the name is cut to fit 200 unscaled px, which draws about 100 px wide.
        float scale = (float) limit / w;
        if (scale < FGX_MIN_NAME_SCALE) {
            scale = FGX_MIN_NAME_SCALE;
            full = GuiCompat.ellipsize(font, full, (int) (limit / scale));
            w = font.width(full);
        }
        // Rounding up keeps the badge from overlapping the last scaled pixel of the name.
        fgx$nameDrawnW = (int) Math.ceil(w * scale);

        g.pose().pushPose();
        // Keep the x-height centered: a pure downscale would sink the text toward the baseline.
        g.pose().translate(x, y + (font.lineHeight - 1) * (1f - scale) / 2f, 0);
        g.pose().scale(scale, scale, 1f);
        // The position is already applied by the translate above, so the text is drawn at the
        // origin.
        g.drawString(font, full, 0, 0, color, shadow);
        g.pose().popPose();
        // This mirrors drawString's return value, the x where the drawn text ends.
        return x + fgx$nameDrawnW;
    }

    @Inject(method = "renderStaticNames", at = @At("TAIL"))
    private void fgx$badge(GuiGraphics g, CallbackInfo ci) {
        String status = fgx$status();
        if (status == null) return;

        // Sit right after the name as it was drawn.
        int x = titleX() + fgx$nameDrawnW + 2;
        // The badge is assumed to be 9 px tall here and in both hit tests.
        int y = titleY() - 1;
        Draw.badge(g, font, status, x, y);

        fgx$badgeX = x;
        fgx$badgeY = y;
        fgx$badgeW = Draw.badgeWidth(font, status);
    }

    // ---- body text -----------------------------------------------------

    /** Render the page body small when configured. */
    @Redirect(method = "renderStaticDescription", at = @At(value = "INVOKE",
            target = "Lcom/evandev/fieldguide/client/gui/util/GuiCompat;textWithWordWrap(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/FormattedText;IIII)V"))
    private void fgx$smallText(GuiGraphics g, Font font, FormattedText text, int x, int y, int width, int color) {
        if (FGXConfig.get().smallText) {
            SmallText.render(g, font, bounds, entry, text, x, y, width, color);
        } else {
            GuiCompat.textWithWordWrap(g, font, text, x, y, width, color);
        }
    }

    // ---- render + tooltip + interaction --------------------------------

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("HEAD"))
    private void fgx$renderHead(GuiGraphics g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // The reset is needed because fgx$badge returns early without touching these fields when
        // there is no status. Without it, a badge from a previous frame would stay clickable.
        fgx$badgeX = Integer.MIN_VALUE;
    }

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("RETURN"))
    private void fgx$renderTail(GuiGraphics g, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        List<Component> tip = null;

        if (fgx$sealShown()) {
            FGXConfig.Tab tab = ClientMarks.tabFor(entry);
            int x = fgx$sealX(), y = fgx$sealY();
            boolean hovered = mouseX >= x && mouseX < x + FGX_SEAL && mouseY >= y && mouseY < y + FGX_SEAL;
            boolean marked = ClientMarks.isMarked(entry);
            Draw.seal(g, x, y, FGX_SEAL, tab.seal, marked, hovered);
            if (hovered) {
                tip = List.of(marked
                        ? Component.translatable("fg_extras.marked", tab.counterWord)
                        : Component.literal(tab.hover));
            }
        }

        // This check runs after the seal check, so a badge tooltip replaces a seal tooltip.
        if (fgx$badgeX != Integer.MIN_VALUE
                && mouseX >= fgx$badgeX && mouseX < fgx$badgeX + fgx$badgeW
                && mouseY >= fgx$badgeY && mouseY < fgx$badgeY + 9) {
            String status = fgx$status();
            if (status != null) {
                boolean overridden = StatusOverrides.get(entry) != null;
                tip = List.of(
                        Component.translatable("fg_extras.status." + status),
                        Component.translatable(overridden
                                ? "fg_extras.status.own"
                                : "fg_extras.status.source"),
                        Component.translatable(overridden
                                ? "fg_extras.status.hint_reset"
                                : "fg_extras.status.hint"));
            }
        }

        if (tip != null) Draw.tooltip(g, font, tip, mouseX, mouseY);
    }

    /** Scrolls the small body text, except while the variant overview is open over the page. */
    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void fgx$scroll(double mouseX, double mouseY, double hScroll, double vScroll, CallbackInfoReturnable<Boolean> cir) {
        // Returning without setting a value lets the screen's own scroll handling run.
        if (!FGXConfig.get().smallText) return;
        if (variantOverviewWidget != null && variantOverviewWidget.isVisible()) return;
        // The event is consumed only when the small text actually scrolled.
        if (SmallText.scroll(mouseX, mouseY, vScroll)) cir.setReturnValue(true);
    }

    @Inject(method = "onMouseClicked", at = @At("HEAD"), cancellable = true)
    private void fgx$click(ClickInput input, CallbackInfoReturnable<Boolean> cir) {
        // Status badge editing: left or right click cycles the override from the shown status,
        // shift-click clears it.
        if ((input.button() == 0 || input.button() == 1)
                && fgx$badgeX != Integer.MIN_VALUE
                && input.x() >= fgx$badgeX && input.x() < fgx$badgeX + fgx$badgeW
                && input.y() >= fgx$badgeY && input.y() < fgx$badgeY + 9) {
            String shown = fgx$status();
            if (shown != null) {
                if (hasShiftDown()) {
                    // Clearing the override makes the badge fall back to the entry's own status.
                    StatusOverrides.set(entry, null);
                } else {
                    // Passes the base status, the status currently shown, and whether this was a
                    // right click.
                    StatusOverrides.cycle(entry, fgx$baseStatus(), shown, input.button() == 1);
                }
                cir.setReturnValue(true);
                // Returning here stops the same click from also toggling the seal.
                return;
            }
        }

        // Seal toggle, left click only.
        if (input.button() == 0 && fgx$sealShown()) {
            int x = fgx$sealX(), y = fgx$sealY();
            if (input.x() >= x && input.x() < x + FGX_SEAL && input.y() >= y && input.y() < y + FGX_SEAL) {
                ClientMarks.toggle(entry);
                cir.setReturnValue(true);
            }
        }
    }
}
