// Stand-in for the Field Guide mod (stubs/): the overview of an entry's variants, drawn over the page while open.
package com.evandev.fieldguide.client.gui.widget;

public final class VariantOverviewWidget {

    public boolean visible;

    public boolean isVisible() {
        return visible;
    }
}
