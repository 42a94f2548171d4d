// Stand-in for the Field Guide mod (stubs/): a rectangle on screen.
package com.evandev.fieldguide.client.gui.util;

public record Bounds(int left, int top, int width, int height) {

    public int right() {
        return left + width;
    }
}
