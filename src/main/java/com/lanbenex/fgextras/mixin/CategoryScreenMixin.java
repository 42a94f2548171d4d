/*
 * Adds mark seals, a filter button and a marked counter to the field guide's category screen. The
 * start of each render clears the seal lists and records the mouse position. Each grid cell then
 * draws its seal and records its rectangle, and the end of render draws the header and the
 * tooltip. Clicks are tested against the rectangles from the last render to toggle marks or cycle
 * the filter, and cycling refetches the entries, which fgx$applyFilter trims. While the category
 * info renders, the unfiltered list is swapped back in so its totals ignore the filter.
 */
package com.lanbenex.fgextras.mixin;

import com.evandev.fieldguide.api.Category;
import com.evandev.fieldguide.client.ClientFieldGuideManager;
import com.evandev.fieldguide.client.gui.screens.BookScreen;
import com.evandev.fieldguide.client.gui.screens.FieldGuideCategoryScreen;
import com.evandev.fieldguide.client.gui.util.ClickInput;
import com.evandev.fieldguide.config.ClientConfig;
import com.lanbenex.fgextras.FGXConfig;
import com.lanbenex.fgextras.client.ClientMarks;
import com.lanbenex.fgextras.client.Draw;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FieldGuideCategoryScreen.class, remap = false)
public abstract class CategoryScreenMixin extends BookScreen {
    /**
     * Side length of the seal in pixels, also used as its hover and click box.
     */
    @Unique
    private static final int FGX_SEAL = 13;

    /**
     * Static, so the filter survives new screen instances: 0 shows all, 1 keeps unlocked entries,
     * 2 keeps entries that are locked or unmarked.
     */
    @Unique
    private static int fgx$filter = 0;

    protected CategoryScreenMixin(Component title) {
        super(title);
    }

    /**
     * Shadow bodies never run; Mixin binds these to the target class's own methods.
     */
    @Shadow
    private void goToPage(int index) {
        throw new AssertionError();
    }

    @Shadow
    private int getTotalSpreads() {
        throw new AssertionError();
    }

    @Shadow
    private void getEntriesForSelectedCategory() {
        throw new AssertionError();
    }

    @Shadow
    public boolean isSearching;

    @Shadow
    private int currentPage;

    @Shadow
    private List<Object> currentEntries;

    /**
     * Parallel lists filled in draw order: index i of the entries belongs to the {x, y} rectangle
     * at index i.
     */
    @Unique
    private final List<Object> fgx$sealEntries = new ArrayList<>();
    @Unique
    private final List<int[]> fgx$sealRects = new ArrayList<>();
    @Unique
    private Object fgx$hoverSeal;

    // Entries before filtering, so the category info still counts all of them.
    @Unique
    private List<Object> fgx$unfiltered;

    @Unique
    private FGXConfig.Tab fgx$tab() {
        Category c = getSelectedCategory();
        return c == null ? null : FGXConfig.tab(c.getId());
    }

    @Unique
    private boolean fgx$showHeader() {
        // The header appears only outside search, after the first page, for a category with a
        // configured tab, once the right page bounds exist.
        return !isSearching && currentPage > 0 && fgx$tab() != null && rightPageBounds != null;
    }

    @Unique
    private int fgx$buttonX() {
        // An 11-pixel button set 6 pixels in from the right page edge.
        return rightPageBounds.right() - 6 - 11;
    }

    @Unique
    private int fgx$buttonY() {
        return rightPageBounds.top() + 5;
    }

    @Unique
    private int fgx$mx;

    @Unique
    private int fgx$my;

    @Unique
    private void fgx$refilter() {
        getEntriesForSelectedCategory();
        int total = getTotalSpreads();
        // Filtering can reduce the number of spreads, so a page that is now out of range moves to
        // the last spread, or to 0 when there are none.
        goToPage(currentPage >= total ? Math.max(0, total - 1) : currentPage);
    }

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("HEAD"))
    private void fgx$renderHead(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        this.fgx$sealEntries.clear();
        this.fgx$sealRects.clear();
        this.fgx$hoverSeal = null;
        this.fgx$mx = mouseX;
        this.fgx$my = mouseY;
    }

    @Inject(method = "renderEntryInGrid", at = @At("RETURN"))
    private void fgx$drawSeal(GuiGraphics guiGraphics, Object entry, int left, int top, boolean hasEntry, CallbackInfo ci) {
        FGXConfig cfg = FGXConfig.get();

        if (!cfg.gridSeals || !ClientMarks.canMark(entry)) {
            return;
        }

        FGXConfig.Tab tab = ClientMarks.tabFor(entry);
        // Puts the seal in the bottom-right corner of the 20-pixel cell with a 2-pixel margin,
        // which is left + 5.
        int x = left + 20 - FGX_SEAL - 2;
        int y = top + 20 - FGX_SEAL - 2;

        // Uses the mouse position saved at the start of render, since this method gets no mouse
        // arguments.
        boolean hovered = fgx$mx >= x && fgx$mx < x + FGX_SEAL && fgx$my >= y && fgx$my < y + FGX_SEAL;

        if (hovered) {
            fgx$hoverSeal = entry;
        }

        fgx$sealEntries.add(entry);
        fgx$sealRects.add(new int[]{x, y});

        Draw.seal(guiGraphics, x, y, FGX_SEAL, tab.seal, ClientMarks.isMarked(entry), hovered);
    }

    @Inject(method = "renderEntryTooltip", at = @At("HEAD"), cancellable = true)
    private void fgx$hideTooltipOverSeal(GuiGraphics guiGraphics, Object entry, int mouseX, int mouseY, boolean hasEntry, CallbackInfo ci) {
        // The seal's own tooltip replaces the entry's while the seal is hovered.
        if (entry != null && entry == fgx$hoverSeal) {
            ci.cancel();
        }
    }

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("RETURN"))
    private void fgx$renderTail(GuiGraphics g, int mx, int my, float pt, CallbackInfo ci) {
        FGXConfig cfg = FGXConfig.get();
        List<Component> tip = null;

        if (fgx$showHeader()) {
            FGXConfig.Tab tab = fgx$tab();
            int bx = fgx$buttonX();
            int by = fgx$buttonY();
            int textRight = rightPageBounds.right() - 6;

            if (cfg.filterButton) {
                boolean hover = mx >= bx && mx < bx + 11 && my >= by && my < by + 11;

                Draw.filterButton(g, bx, by, fgx$filter, hover, tab.seal);
                // With the button shown, the counter is right-aligned 3 pixels left of it;
                // otherwise it is aligned to the page edge inset.
                textRight = bx - 3;

                if (hover) {
                    Component first = switch (fgx$filter) {
                        case 1 -> Component.translatable("fg_extras.filter.scanned");
                        case 2 -> Component.translatable("fg_extras.filter.unmarked", tab.counterWord);
                        default -> Component.translatable("fg_extras.filter.all");
                    };

                    tip = List.of(first, Component.translatable("fg_extras.filter.hint"));
                }
            }

            if (cfg.counter) {
                int[] c = ClientMarks.count(getSelectedCategory());
                // Shown as c[0]/c[1] followed by the tab's counter word.
                String text = c[0] + "/" + c[1] + " " + tab.counterWord;
                g.drawString(this.font, text, textRight - this.font.width(text),
                        rightPageBounds.top() + 6 + 2, ClientConfig.get().getTextMutedColorInt(), false);
            }
        }

        // A hovered seal's tooltip replaces the filter button's tooltip when both are set.
        if (fgx$hoverSeal != null) {
            FGXConfig.Tab tab = ClientMarks.tabFor(fgx$hoverSeal);

            if (tab != null) {
                tip = List.of(ClientMarks.isMarked(fgx$hoverSeal)
                        ? Component.translatable("fg_extras.marked", tab.counterWord)
                        : Component.literal(tab.hover));
            }
        }

        if (tip != null) {
            Draw.tooltip(g, this.font, tip, mx, my);
        }
    }

    @Inject(method = "onMouseClicked", at = @At("HEAD"), cancellable = true)
    private void fgx$click(ClickInput input, CallbackInfoReturnable<Boolean> cir) {
        // Only the left button is handled; any other click goes to the screen as usual.
        if (input.button() != 0) {
            return;
        }

        int mx = (int) input.x();
        int my = (int) input.y();

        // The rectangles come from the last render, so a click matches the seals that were drawn.
        for (int i = 0; i < fgx$sealRects.size(); i++) {
            int[] r = fgx$sealRects.get(i);

            if (mx >= r[0] && mx < r[0] + FGX_SEAL && my >= r[1] && my < r[1] + FGX_SEAL) {
                ClientMarks.toggle(fgx$sealEntries.get(i));

                // The unmarked filter has to drop or bring back the toggled entry.
                if (fgx$filter == 2 && !isSearching) {
                    fgx$refilter();
                }

                // Setting a return value cancels the screen's own click handling, so the entry
                // under the seal does not also react.
                cir.setReturnValue(true);
                return;
            }
        }

        // Clicking the filter button cycles through all, scanned and unmarked.
        if (FGXConfig.get().filterButton && fgx$showHeader()) {
            int bx = fgx$buttonX();
            int by = fgx$buttonY();

            if (mx >= bx && mx < bx + 11 && my >= by && my < by + 11) {
                // Cycles 0, 1, 2 and back to 0.
                fgx$filter = (fgx$filter + 1) % 3;
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(
                        SoundEvents.UI_BUTTON_CLICK, 1.0F));
                fgx$refilter();
                cir.setReturnValue(true);
            }
        }
    }

    @Inject(method = "getEntriesForSelectedCategory", at = @At("TAIL"))
    private void fgx$applyFilter(CallbackInfo ci) {
        // Kept as the same list object, so renderCategoryInfo can tell by reference whether
        // filtering replaced it.
        fgx$unfiltered = this.currentEntries;

        // When the filter is off, disabled in the config or the category has no tab,
        // currentEntries stays the same object as fgx$unfiltered.
        if (fgx$filter == 0 || !FGXConfig.get().filterButton || fgx$tab() == null) {
            return;
        }

        List<Object> out = new ArrayList<>();

        for (Object e : this.currentEntries) {
            // Filter 1 keeps unlocked entries; filter 2 keeps every locked entry and every
            // unlocked entry that is not marked.
            boolean keep = fgx$filter == 1
                    ? ClientFieldGuideManager.isUnlocked(e)
                    : !ClientFieldGuideManager.isUnlocked(e) || !ClientMarks.isMarked(e);

            if (keep) {
                out.add(e);
            }
        }

        this.currentEntries = out;
    }

    @Unique
    private List<Object> fgx$stash;

    @Inject(method = "renderCategoryInfo", at = @At("HEAD"))
    private void fgx$infoHead(GuiGraphics g, CallbackInfo ci) {
        fgx$stash = null;
        // Swaps only when filtering produced a different list.
        if (fgx$unfiltered != null && fgx$unfiltered != this.currentEntries) {
            fgx$stash = this.currentEntries;
            this.currentEntries = fgx$unfiltered;
        }
    }

    @Inject(method = "renderCategoryInfo", at = @At("RETURN"))
    private void fgx$infoTail(GuiGraphics g, CallbackInfo ci) {
        // Puts the filtered list back so the grid and paging keep using it.
        if (fgx$stash != null) {
            this.currentEntries = fgx$stash;
            fgx$stash = null;
        }
    }
}
