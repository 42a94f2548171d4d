// Stand-in for the Field Guide mod (stubs/): the book's texture.
package com.evandev.fieldguide;

import net.minecraft.resources.ResourceLocation;

public final class Constants {

    public static final ResourceLocation BOOK_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fieldguide", "textures/gui/book.png");

    private Constants() {}
}
