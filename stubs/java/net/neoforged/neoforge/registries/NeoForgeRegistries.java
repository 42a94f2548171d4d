// Stand-in for NeoForge (stubs/): the attachment type registry.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;

/**
 * A plain insertion-ordered map stands in for the attachment type registry.
 */
public final class NeoForgeRegistries {

    public static final Map<ResourceLocation, AttachmentType<?>> ATTACHMENT_TYPES = new LinkedHashMap<>();

    private NeoForgeRegistries() {}
}
