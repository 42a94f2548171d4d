// Stand-in for the Field Guide mod (stubs/): maps an entry to the id it was made from.
package com.evandev.fieldguide.entry;

import com.evandev.fieldguide.client.ClientFieldGuideManager;

import net.minecraft.resources.ResourceLocation;

public final class EntryResolver {

    private EntryResolver() {}

    public static ResourceLocation getRawId(ResourceLocation id) {
        ClientFieldGuideManager.Entry entry = ClientFieldGuideManager.getInstance().entries.get(id);
        return entry == null ? null : entry.rawId();
    }
}
