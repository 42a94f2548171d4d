/*
 * Keeps per-entry status overrides in a JSON object in the config directory, keyed by the entry ID
 * string. The map is loaded lazily on first use and then cached, and each set rewrites the whole
 * file. get returns a value only when it is in EntryInfo.STATUSES, so an unknown stored string
 * reads as no override. cycle steps through that list and clears the override when it lands on the
 * base status.
 */
package com.lanbenex.fgextras.client;

import com.evandev.fieldguide.client.ClientFieldGuideManager;
import com.lanbenex.fgextras.FGExtras;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Entry statuses overridden on this machine, stored by entry ID in a file under the config
 * directory.
 *
 * <p>An override that matches the entry's base status is not stored.</p>
 */
public final class StatusOverrides {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until map() first runs; the TreeMap keeps the keys sorted in the saved file.
     */
    private static Map<String, String> map;

    private StatusOverrides() {
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("fg_extras_status.json");
    }

    private static Map<String, String> map() {
        if (map == null) {
            map = new TreeMap<>();
            Path f = file();

            // A missing or unreadable file leaves the map empty, and it is not read again because
            // map is no longer null.
            if (Files.exists(f)) {
                try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                    Map<String, String> read = GSON.fromJson(r,
                            new TypeToken<Map<String, String>>() {
                            }.getType());
                    // Gson returns null for an empty file, which is treated like no overrides.
                    if (read != null) {
                        map.putAll(read);
                    }
                } catch (Exception e) {
                    FGExtras.LOG.error("Could not read {}", f, e);
                }
            }
        }

        return map;
    }

    private static String key(Object entry) {
        ResourceLocation id = ClientFieldGuideManager.getEntryId(entry);
        // Entries without an ID get a null key, so get reports no override for them and set does
        // nothing.
        return id == null ? null : id.toString();
    }

    public static String get(Object entry) {
        String k = key(entry);
        String s = k == null ? null : map().get(k);
        return s != null && EntryInfo.STATUSES.contains(s) ? s : null;
    }

    /// Steps forward or back from the status currently shown for the entry.
    public static void cycle(Object entry, String base, String shown, boolean back) {
        int n = EntryInfo.STATUSES.size();
        // A shown status that is not in the list gives -1: with 3 statuses, forward goes to
        // floorMod(0, 3) = 0 and back goes to floorMod(-2, 3) = 1.
        int i = EntryInfo.STATUSES.indexOf(shown);
        String next = EntryInfo.STATUSES.get(Math.floorMod(i + (back ? -1 : 1), n));

        // set(null) restores the base, so the base itself is never stored as an override.
        set(entry, next.equals(base) ? null : next);
    }

    public static void set(Object entry, String status) {
        String k = key(entry);

        if (k == null) {
            return;
        }

        if (status == null) {
            map().remove(k);
        } else {
            map().put(k, status);
        }

        // If saving fails, the error is logged and the in-memory change is kept.
        try (Writer w = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
            GSON.toJson(map(), w);
        } catch (Exception e) {
            FGExtras.LOG.error("Could not save {}", file(), e);
        }
    }
}
