// Stand-in for the Field Guide mod (stubs/): a mouse click.
package com.evandev.fieldguide.client.gui.util;

public record ClickInput(double x, double y, int button) {}
