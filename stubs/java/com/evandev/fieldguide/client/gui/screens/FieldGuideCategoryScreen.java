// Stand-in for the Field Guide mod (stubs/): a category: its info on the first spread, then its entries in a grid of
// 20 px cells, 15 a page; clicking an unlocked entry opens it.
package com.evandev.fieldguide.client.gui.screens;

import com.evandev.fieldguide.api.Category;
import com.evandev.fieldguide.client.ClientFieldGuideManager;
import com.evandev.fieldguide.client.gui.util.ClickInput;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class FieldGuideCategoryScreen extends BookScreen {

    private static final int CELL = 20;
    private static final int COLUMNS = 5;
    private static final int PER_PAGE = 15;
    private static final int PER_SPREAD = 2 * PER_PAGE;

    public boolean isSearching;
    private int currentPage;
    private List<Object> currentEntries;

    public FieldGuideCategoryScreen(Category category) {
        super(category.name());
        selectedCategory = category;
        getEntriesForSelectedCategory();
    }

    private void getEntriesForSelectedCategory() {
        currentEntries = new ArrayList<>(ClientFieldGuideManager.getInstance().getEntriesForCategory(selectedCategory));
    }

    private int getTotalSpreads() {
        return 1 + (currentEntries.size() + PER_SPREAD - 1) / PER_SPREAD;
    }

    private void goToPage(int index) {
        currentPage = Math.max(0, Math.min(index, getTotalSpreads() - 1));
    }

    /** The book's page-turn buttons. */
    public void turnTo(int spread) {
        goToPage(spread);
    }

    private int cellX(int i) {
        return (i < PER_PAGE ? bounds.left() : rightPageBounds.left()) + 15 + i % COLUMNS * CELL;
    }

    private int cellY(int i) {
        return bounds.top() + 25 + i % PER_PAGE / COLUMNS * CELL;
    }

    /** The entry in the cell under the point, on this spread. */
    private Object entryAt(double x, double y) {
        int first = (currentPage - 1) * PER_SPREAD;
        for (int i = 0; currentPage > 0 && i < PER_SPREAD && first + i < currentEntries.size(); i++) {
            if (x >= cellX(i) && x < cellX(i) + CELL && y >= cellY(i) && y < cellY(i) + CELL)
                return currentEntries.get(first + i);
        }
        return null;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (currentPage == 0) {
            renderCategoryInfo(guiGraphics);
            return;
        }
        int first = (currentPage - 1) * PER_SPREAD;
        for (int i = 0; i < PER_SPREAD && first + i < currentEntries.size(); i++) {
            renderEntryInGrid(guiGraphics, currentEntries.get(first + i), cellX(i), cellY(i), true);
        }
        Object hovered = entryAt(mouseX, mouseY);
        if (hovered != null) renderEntryTooltip(guiGraphics, hovered, mouseX, mouseY, true);
    }

    private void renderCategoryInfo(GuiGraphics guiGraphics) {
        guiGraphics.drawString(font, title, bounds.left() + 15, bounds.top() + 15, 0xFF3F2A14, false);
        guiGraphics.drawString(font, currentEntries.size() + " entries", bounds.left() + 15, bounds.top() + 30,
                0xFF3F2A14, false);
    }

    private void renderEntryInGrid(GuiGraphics guiGraphics, Object entry, int left, int top, boolean hasEntry) {
        guiGraphics.fill(left, top, left + CELL - 1, top + CELL - 1, 0xFFE6D5AC);
        String name = ClientFieldGuideManager.getEntryName(entry).getString();
        guiGraphics.drawString(font, ClientFieldGuideManager.isUnlocked(entry) ? name.substring(0, Math.min(2, name.length())) : "?",
                left + 3, top + 3, 0xFF3F2A14, false);
    }

    private void renderEntryTooltip(GuiGraphics guiGraphics, Object entry, int mouseX, int mouseY, boolean hasEntry) {
        guiGraphics.drawString(font, ClientFieldGuideManager.isUnlocked(entry)
                ? ClientFieldGuideManager.getEntryName(entry).getString() : "???", mouseX + 10, mouseY - 12, 0xFFFFFFFF, true);
    }

    @Override
    public boolean onMouseClicked(ClickInput input) {
        Object entry = input.button() == 0 ? entryAt(input.x(), input.y()) : null;
        if (entry == null || !ClientFieldGuideManager.isUnlocked(entry)) return false;
        Minecraft.getInstance().setScreen(new FieldGuideEntryScreen(entry));
        return true;
    }
}
