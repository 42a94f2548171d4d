// Stand-in for the Field Guide mod (stubs/): the open book: a 290x160 spread centred on the screen.
package com.evandev.fieldguide.client.gui.screens;

import com.evandev.fieldguide.api.Category;
import com.evandev.fieldguide.client.gui.util.Bounds;
import com.evandev.fieldguide.client.gui.util.ClickInput;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class BookScreen extends Screen {

    protected Bounds bounds;
    protected Bounds rightPageBounds;
    protected Category selectedCategory;

    protected BookScreen(Component title) {
        super(title);
    }

    @Override
    protected void init() {
        bounds = new Bounds((width - 290) / 2, (height - 160) / 2, 290, 160);
        rightPageBounds = new Bounds(bounds.left() + 145, bounds.top(), 145, 160);
    }

    public Category getSelectedCategory() {
        return selectedCategory;
    }

    public boolean onMouseClicked(ClickInput input) {
        return false;
    }
}
