/*
 * Holds the mod's settings as one static instance, read from and written back to fg_extras.json in
 * the config directory. load() builds a replacement: it parses the file, falls back to a fresh
 * default object if the file is missing or unreadable, seeds tabs when none are listed, patches
 * null tab strings and clamps the layout numbers. It then writes the result back, so the file
 * shows the values in use. get() and tab() read whatever load last installed.
 */
package com.lanbenex.fgextras;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

public final class FGXConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    /**
     * Starts as plain defaults so get() has a value before load() runs; load() swaps the whole
     * object.
     */
    private static FGXConfig instance = new FGXConfig();

    public boolean gridSeals   = true;
    public boolean pageSeal    = true;
    public boolean counter     = true;
    public boolean filterButton = true;
    public boolean statusBadges = true;
    public boolean smallText   = true;
    /** How small, as a fraction of vanilla; clamped to 0.25..1 on load. */
    public float textScale = 0.6667f;
    /** Clamped to 4..12 on load. */
    public int linePitch = 7;
    /** Clamped to 0..20 on load. */
    public int descriptionOffset = 3;

    /**
     * Keyed by category id text, matched against ResourceLocation.toString() in tab(); the linked
     * map keeps the file's order when written back.
     */
    public Map<String, Tab> tabs = new LinkedHashMap<>();

    public static final class Tab {
        public boolean enabled = true;
        public String hover = "Check to mark this animal as enclosed!";
        public String seal = "red";
        public String counterWord = "enclosed";

        Tab() {}

        Tab(boolean enabled, String hover, String seal, String counterWord) {
            this.enabled = enabled;
            this.hover = hover;
            this.seal = seal;
            this.counterWord = counterWord;
        }
    }

    /**
     * Seeded when the file has no tabs and written back out by {@link #load}, so there's a visible place
     * to flip a tab on.
     */
    private void defaults() {
        String animal = "Check to mark this animal as enclosed!";
        // putIfAbsent would keep existing entries, though load only calls this when the map is
        // empty.
        for (String id : new String[]{
                "fieldguide:animals",
                "menagerie:mammals",
                "menagerie:birds",
                "menagerie:reptiles",
                "menagerie:aquatic",
                "menagerie:insects"}) {
            tabs.putIfAbsent(id, new Tab(true, animal, "red", "enclosed"));
        }
        tabs.putIfAbsent("fieldguide:plants",
                new Tab(true, "Check to mark this plant as present!", "green", "present"));
        tabs.putIfAbsent("fieldguide:monsters",
                new Tab(false, "Check to mark this monster as contained!", "blue", "contained"));
        tabs.putIfAbsent("fieldguide:bosses",
                new Tab(false, "Check to mark this boss as defeated!", "gold", "defeated"));
    }

    public static FGXConfig get() {
        return instance;
    }

    /** The tab's settings, or {@code null} if it shouldn't have marks at all. */
    public static Tab tab(ResourceLocation categoryId) {
        if (categoryId == null) return null;
        Tab t = instance.tabs.get(categoryId.toString());
        // A missing tab and a disabled one both give null, so callers treat them alike.
        return t != null && t.enabled ? t : null;
    }

    public static void load() {
        Path file = FMLPaths.CONFIGDIR.get().resolve("fg_extras.json");
        FGXConfig cfg = null;
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                // Gson gives null for an empty file; that and a read failure both fall through to
                // the defaults below.
                cfg = GSON.fromJson(r, FGXConfig.class);
            } catch (Exception e) {
                FGExtras.LOG.error("Could not read {}, using defaults", file, e);
            }
        }
        if (cfg == null) cfg = new FGXConfig();
        // An explicit null for tabs in the file would leave the map null, so an empty one is put
        // back before seeding.
        if (cfg.tabs == null) cfg.tabs = new LinkedHashMap<>();
        if (cfg.tabs.isEmpty()) cfg.defaults();
        for (Tab t : cfg.tabs.values()) {
            if (t.hover == null) t.hover = "";
            if (t.seal == null) t.seal = "red";
            // The fallback here is "marked", not the "enclosed" the seeded tabs use.
            if (t.counterWord == null) t.counterWord = "marked";
        }
        // For example a textScale of 2 becomes 1 and 0.1 becomes 0.25; a linePitch of 20 becomes
        // 12.
        cfg.textScale = Math.max(0.25f, Math.min(1f, cfg.textScale));
        cfg.linePitch = Math.max(4, Math.min(12, cfg.linePitch));
        cfg.descriptionOffset = Math.max(0, Math.min(20, cfg.descriptionOffset));
        instance = cfg;

        // Runs even after a failed read, so an unreadable file is overwritten with the settings
        // now in use; a write failure is only logged.
        try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            GSON.toJson(cfg, w);
        } catch (Exception e) {
            FGExtras.LOG.error("Could not write {}", file, e);
        }
    }
}
