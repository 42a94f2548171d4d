// Stand-in for the Field Guide mod (stubs/): a book category.
package com.evandev.fieldguide.api;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record Category(ResourceLocation id, Component name) {

    public ResourceLocation getId() {
        return id;
    }
}
