// Stand-in for the Field Guide mod (stubs/): the client's book: categories, entries, and the entries it knows are unlocked.
package com.evandev.fieldguide.client;

import com.evandev.fieldguide.api.Category;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class ClientFieldGuideManager {

    /** One entry; rawId is the id it was made from, which may differ from its own. */
    public record Entry(ResourceLocation id, Component name, Component description, ResourceLocation rawId,
                        Category category) {}

    private static final ClientFieldGuideManager INSTANCE = new ClientFieldGuideManager();

    public final Map<ResourceLocation, Category> categories = new LinkedHashMap<>();
    public final Map<ResourceLocation, Entry> entries = new LinkedHashMap<>();
    /** Kept in step with the server's progress by the book's own sync. */
    public final Set<ResourceLocation> unlocked = new HashSet<>();

    public static ClientFieldGuideManager getInstance() {
        return INSTANCE;
    }

    public static ResourceLocation getEntryId(Object entry) {
        return entry instanceof Entry e ? e.id() : null;
    }

    public static boolean isUnlocked(Object entry) {
        return INSTANCE.unlocked.contains(getEntryId(entry));
    }

    public static Component getEntryName(Object entry) {
        return ((Entry) entry).name();
    }

    public Category getCategoryForEntry(Object entry) {
        return ((Entry) entry).category();
    }

    public List<Object> getEntriesForCategory(Category category) {
        List<Object> list = new ArrayList<>();
        entries.values().stream().filter(e -> e.category().equals(category)).forEach(list::add);
        return list;
    }
}
