package com.lanbenex.fgextras;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * A player's marked entries, stored as a player attachment.
 *
 * <p>Two records are kept: {@code marked} is what's lit right now; {@code everMarked} is that plus anything
 * that was ever lit.
 */
public final class MarkData {

    /**
     * Both fields are optional and decode to empty lists. The getters copy the sets into lists for
     * the list codec.
     */
    public static final Codec<MarkData> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.listOf().optionalFieldOf("marked", List.of())
                    .forGetter(d -> new ArrayList<>(d.marked)),
            ResourceLocation.CODEC.listOf().optionalFieldOf("ever_marked", List.of())
                    .forGetter(d -> new ArrayList<>(d.everMarked))
    ).apply(i, MarkData::new));

    /**
     * Insertion order is kept, so the saved lists and the Sync list follow the order things were
     * marked. Duplicate ids collapse into one.
     */
    private final Set<ResourceLocation> marked    = new LinkedHashSet<>();
    private final Set<ResourceLocation> everMarked = new LinkedHashSet<>();

    public MarkData() {}

    private MarkData(List<ResourceLocation> marked, List<ResourceLocation> everMarked) {
        this.marked.addAll(marked);
        this.everMarked.addAll(everMarked);
        // Every id that is currently marked is also put in everMarked, even if the saved data left
        // it out.
        this.everMarked.addAll(marked);
    }

    public boolean isMarked(ResourceLocation id) {
        return marked.contains(id);
    }

    /** {@code true} if this is the first time the id was ever marked. */
    public boolean mark(ResourceLocation id) {
        marked.add(id);
        // Set.add returns false for a known id, so marking again after an unmark is not reported
        // as a first mark.
        return everMarked.add(id);
    }

    /** Lit seals only — {@code everMarked} is untouched. */
    public void unmark(ResourceLocation id) {
        marked.remove(id);
    }

    public List<ResourceLocation> marked() {
        // This is an unmodifiable snapshot; changing the returned list never touches the stored
        // set.
        return List.copyOf(marked);
    }
}
