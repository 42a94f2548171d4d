/*
 * Checks the mod's JSON config. It verifies that the file is seeded with defaults, that edited
 * values are read on load and held to their ranges, and that broken or null input falls back to
 * the defaults. Deleting the file and loading again after each test leaves the defaults in place
 * for the other test classes.
 */
package com.lanbenex.fgextras;

import static com.lanbenex.fgextras.Host.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ModLoadTest {

    private static final Path FILE = Host.GAME.resolve("config/fg_extras.json");

    @AfterEach
    void defaults() throws IOException {
        Files.deleteIfExists(FILE);
        FGXConfig.load();
    }

    @Test
    void loadSeedsTheConfigAndWiresMarksAndPayloads() throws IOException {
        Host.reset();
        String written = Files.readString(FILE);
        // The file exists from an earlier load that found none, and its default tabs cover both
        // the fieldguide and menagerie namespaces.
        assertTrue(written.contains("\"fieldguide:animals\"") && written.contains("\"menagerie:insects\""));
        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(FGExtras.id("marks")));
        assertTrue(Minecraft.getInstance().getConnection().hasChannel(Network.Toggle.TYPE));
        assertTrue(Minecraft.getInstance().getConnection().hasChannel(Network.Sync.TYPE));
    }

    @Test
    void editsTakeEffectOnLoad() throws IOException {
        // Holds out-of-range numbers, the counter switched off, a reworded blue-seal animals tab,
        // and a disabled plants tab.
        Files.writeString(FILE, """
                {"counter": false, "textScale": 3, "linePitch": 1, "descriptionOffset": 99,
                 "tabs": {"fieldguide:animals": {"hover": "Tick it", "seal": "blue", "counterWord": "seen"},
                          "fieldguide:plants": {"enabled": false}}}""");
        FGXConfig.load();
        // Reset reopens the animals tab, so the screen is drawn under the new config.
        Host.reset();
        List<String> lines = Host.run("move 80 75");
        assertTrue(has(lines, "blit fg_extras:textures/gui/seal_blue_13.png 75,70"));
        assertTrue(has(lines, "text \"Tick it\""));
        assertFalse(has(lines, "text \"0/4"));
        assertFalse(has(Host.run("category fieldguide:plants", "page 1", "move 80 75"), "blit"));
        FGXConfig cfg = FGXConfig.get();
        // textScale 3, linePitch 1 and descriptionOffset 99 are held to 1, 4 and 20. The held
        // linePitch is then written back to the file.
        assertEquals(List.of(1f, 4, 20), List.of(cfg.textScale, cfg.linePitch, cfg.descriptionOffset));
        assertEquals("seen", FGXConfig.tab(Host.id("animals")).counterWord);
        assertNull(FGXConfig.tab(Host.id("monsters")));
        assertTrue(Files.readString(FILE).contains("\"linePitch\": 4"));
    }

    @Test
    void brokenEmptyAndNullValuesFallBackToDefaults() throws IOException {
        // Bad syntax, an empty file, null tabs and an empty tabs object each end with the nine
        // default tabs in memory and a tabs object written back to the file.
        for (String broken : new String[]{"{ not json", "", "{\"tabs\": null}", "{\"tabs\": {}}"}) {
            Files.writeString(FILE, broken);
            FGXConfig.load();
            assertEquals(9, FGXConfig.get().tabs.size(), broken);
            assertNull(FGXConfig.tab(Host.id("monsters")), broken);
            assertTrue(JsonParser.parseString(Files.readString(FILE)).getAsJsonObject().has("tabs"), broken);
        }
        Files.writeString(FILE, "{\"textScale\": null, \"tabs\": {\"a:b\": {\"hover\": null, \"seal\": null, \"counterWord\": null}}}");
        FGXConfig.load();
        FGXConfig.Tab tab = FGXConfig.tab(ResourceLocation.parse("a:b"));
        // Null fields in a tab and a null textScale take their defaults: an empty hover, a red
        // seal, the word marked, and 0.6667.
        assertEquals(List.of("", "red", "marked"), List.of(tab.hover, tab.seal, tab.counterWord));
        assertEquals(0.6667f, FGXConfig.get().textScale);
    }
}
