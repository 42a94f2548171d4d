package com.lanbenex.fgextras.client;

import com.evandev.fieldguide.client.ClientFieldGuideManager;
import com.evandev.fieldguide.entry.EntryResolver;
import com.lanbenex.fgextras.FGExtras;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/**
 * Status data for one index entry, read from {@code fg_extras_info/<path>.json} in the loaded resources.
 *
 * <p>A status string the list does not recognise loads as none rather than throwing.
 */
public record EntryInfo(String status) {

    /** The IUCN categories, plus "DOMESTIC". */
    public static final List<String> STATUSES = List.of(
            "LC", "NT", "VU", "EN", "CR", "EW", "EX", "DD", "NE", "DOMESTIC");

    /**
     * Optional is used because ConcurrentHashMap cannot store null; an empty value records a miss.
     */
    private static final Map<ResourceLocation, Optional<EntryInfo>> CACHE = new ConcurrentHashMap<>();

    /** Called from a client reload listener: the resources may have changed under us. */
    public static void clear() {
        CACHE.clear();
    }

    /** {@code null} when nothing is shipped for this entry, or for an entry it cannot match. */
    public static EntryInfo of(Object entry) {
        ResourceLocation id = ClientFieldGuideManager.getEntryId(entry);
        // An entry with no id is never cached.
        if (id == null) return null;
        // Loads are cached, misses included, so files are only read once per reload.
        return CACHE.computeIfAbsent(id, EntryInfo::load).orElse(null);
    }

    private static Optional<EntryInfo> load(ResourceLocation id) {
        // Try the resolver's raw id first when it differs, then the entry id itself.
        ResourceLocation raw = EntryResolver.getRawId(id);
        Resource res = null;
        ResourceLocation file = null;
        // For an id a:b the file is a:fg_extras_info/b.json. When the raw id differs, its file is
        // tried first and wins.
        for (ResourceLocation key : raw != null && !raw.equals(id) ? List.of(raw, id) : List.of(id)) {
            file = ResourceLocation.fromNamespaceAndPath(
                    key.getNamespace(), "fg_extras_info/" + key.getPath() + ".json");
            Optional<Resource> found = Minecraft.getInstance().getResourceManager().getResource(file);
            if (found.isPresent()) { res = found.get(); break; }
        }
        if (res == null) return Optional.empty(); // no file is not an error

        try (Reader r = res.openAsReader()) {
            // Non-object JSON throws, is logged, and is cached as a miss until the next reload.
            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
            String status = str(o, "status");
            if (status != null) {
                // For example, "vu" becomes "VU".
                status = status.toUpperCase(Locale.ROOT);
                // A file with an unknown status still yields an EntryInfo with a null status, not
                // a miss.
                if (!STATUSES.contains(status)) status = null;
            }
            return Optional.of(new EntryInfo(status));
        } catch (Exception e) {
            FGExtras.LOG.error("Bad FG Extras info file {}", file, e);
            return Optional.empty();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Objects and arrays read as absent, and a number is read as its string form.
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }
}
