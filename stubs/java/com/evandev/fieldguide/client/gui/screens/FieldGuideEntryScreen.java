// Stand-in for the Field Guide mod (stubs/): one entry: its name on the left page (clipped to the name width), its
// description on the right page.
package com.evandev.fieldguide.client.gui.screens;

import com.evandev.fieldguide.client.ClientFieldGuideManager;
import com.evandev.fieldguide.client.gui.util.ClickInput;
import com.evandev.fieldguide.client.gui.util.GuiCompat;
import com.evandev.fieldguide.client.gui.widget.VariantOverviewWidget;

import net.minecraft.client.gui.GuiGraphics;

public class FieldGuideEntryScreen extends BookScreen {

    private final Object entry;
    private VariantOverviewWidget variantOverviewWidget = new VariantOverviewWidget();

    public FieldGuideEntryScreen(Object entry) {
        super(ClientFieldGuideManager.getEntryName(entry));
        this.entry = entry;
    }

    private int titleX() {
        return bounds.left() + 12;
    }

    private int titleY() {
        return bounds.top() + 12;
    }

    private int getNameWidth() {
        return 115;
    }

    /** The book's variants button. */
    public void toggleVariantOverview() {
        variantOverviewWidget.visible = !variantOverviewWidget.visible;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderStaticNames(guiGraphics);
        renderStaticDescription(guiGraphics);
        if (variantOverviewWidget.isVisible())
            guiGraphics.drawString(font, "[variant overview]", bounds.left() + 12, bounds.top() + 60, 0xFF3F2A14, false);
    }

    private void renderStaticNames(GuiGraphics guiGraphics) {
        guiGraphics.drawString(font, GuiCompat.ellipsize(font, title.getString(), getNameWidth()), titleX(), titleY(),
                0xFF3F2A14, false);
    }

    private void renderStaticDescription(GuiGraphics guiGraphics) {
        GuiCompat.textWithWordWrap(guiGraphics, font, ((ClientFieldGuideManager.Entry) entry).description(),
                bounds.left() + 153, bounds.top() + 14, 130, 0xFF3F2A14);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean onMouseClicked(ClickInput input) {
        return false;
    }
}
