/*
 * Opens entry screens through the host's acts and checks the page seal, the status badge, the
 * status files and the scrolling description. A badge's status comes from fg_extras_info JSON
 * files, which are read at each reload, or from per-machine overrides saved in
 * fg_extras_status.json. The name starts at x 67 on the left page, and the description column is
 * on the right page.
 */
package com.lanbenex.fgextras;

import static com.lanbenex.fgextras.Host.entry;
import static com.lanbenex.fgextras.Host.has;
import static com.lanbenex.fgextras.Host.id;
import static com.lanbenex.fgextras.Host.marks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.lanbenex.fgextras.client.EntryInfo;
import com.lanbenex.fgextras.client.StatusOverrides;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EntryScreenTest {

    private static final Path OVERRIDES = Host.GAME.resolve("config/fg_extras_status.json");

    @BeforeEach
    void reset() {
        Host.reset();
    }

    @Test
    void pageSealTogglesAndHidesUnderTheVariantOverview() {
        // The 17 px page seal sits at 175,165, so 180,170 is on it. It shows the translucent
        // preview and the same hint as the grid seal.
        List<String> lines = Host.run("entry fieldguide:wolf", "move 180 170");
        assertTrue(lines.contains("blit fg_extras:textures/gui/seal_red_17.png 175,165 17x17 alpha 0.4"));
        assertTrue(has(lines, "text \"Check to mark this animal as enclosed!\""));
        Host.run("click");
        assertTrue(marks().isMarked(id("wolf")));
        // While the variant overview is open the seal is neither drawn nor clickable, so the wolf
        // stays marked. The final "variants" act hides the overview again.
        assertFalse(has(Host.run("variants", "move 180 170", "click"), "blit fg_extras"));
        assertTrue(marks().isMarked(id("wolf")), "no seal, no toggle");
        Host.run("variants");
    }

    @Test
    void badgeComesFromTheRawIdsInfoFileWithItsTooltip() {
        // The fox's raw id is minecraft:fox, whose file says lc, while its own id's file says cr.
        // LC shows, so the raw id's file is read and its status is upper-cased. The badge is drawn
        // at 114,52, and 115,55 hovers it.
        List<String> lines = Host.run("entry fieldguide:red_fox", "move 115 55");
        assertTrue(lines.contains("text \"LC\" 114,52"));
        assertTrue(has(lines, "text \"Least Concern\""));
        assertTrue(has(lines, "text \"Status from the entry's data\""));
    }

    @Test
    void infoFilesAreReadOncePerReload() throws IOException {
        // An unknown status still yields an EntryInfo, with no status. A file written between
        // reloads is ignored until the next reload. A JSON array in place of an object yields no
        // EntryInfo at all.
        Host.info("fieldguide", "wolf", "{\"status\": \"zz\"}");
        Host.run("reload");
        assertNull(EntryInfo.of(entry("wolf")).status(), "an unknown status is kept as none");
        Host.info("fieldguide", "wolf", "[\"vu\"]");
        assertNull(EntryInfo.of(entry("wolf")).status());
        Host.run("reload");
        assertNull(EntryInfo.of(entry("wolf")), "bad JSON is a miss");
        Host.info("fieldguide", "wolf", "{\"status\": \"en\"}");
        assertNull(EntryInfo.of(entry("wolf")), "until the next reload");
        Host.run("reload");
        assertEquals("EN", EntryInfo.of(entry("wolf")).status());
        // The wolf's file is removed and the pack reloaded, so later tests see no wolf badge.
        Files.delete(Host.GAME.resolve("resourcepacks/test/assets/fieldguide/fg_extras_info/wolf.json"));
        Host.run("reload");
    }

    @Test
    void badgeClicksSetOverridesAndTheEntrysOwnStatusIsNeverStored() throws IOException {
        // A left click on the fox's LC badge steps to NT, which is saved under the entry's own id.
        // The tooltip then names this machine as the source.
        Host.run("entry fieldguide:red_fox", "move 115 55", "click");
        assertEquals("NT", JsonParser.parseString(Files.readString(OVERRIDES)).getAsJsonObject().get("fieldguide:red_fox").getAsString());
        assertTrue(has(Host.run("move 115 55"), "text \"Status set on this machine\""));
        // A right click steps back to LC, the entry's own status, so the override is removed and
        // the file holds an empty object.
        Host.run("click right");
        assertEquals("{}", Files.readString(OVERRIDES));
        // A second right click from LC gives DOMESTIC. Shift-click then drops the override and
        // brings back LC, leaving the file empty again.
        assertTrue(Host.run("click right", "move 115 55").contains("text \"DOMESTIC\" 114,52"));
        assertTrue(Host.run("click shift", "move 115 55").contains("text \"LC\" 114,52"));
        assertEquals("{}", Files.readString(OVERRIDES));
    }

    @Test
    void cycleWrapsForwardAndStartsAnUnlistedStatusFromTheEnds() {
        // For an entry whose own status is LC, stepping with false from DOMESTIC or from the
        // unlisted XX leaves no override. With true, the unlisted XX gives NE. The override is
        // cleared at the end so later tests start without one.
        Object fox = entry("red_fox");
        StatusOverrides.cycle(fox, "LC", "DOMESTIC", false);
        assertNull(StatusOverrides.get(fox));
        StatusOverrides.cycle(fox, "LC", "XX", false);
        assertNull(StatusOverrides.get(fox));
        StatusOverrides.cycle(fox, "LC", "XX", true);
        assertEquals("NE", StatusOverrides.get(fox));
        StatusOverrides.set(fox, null);
    }

    @Test
    void longNamesAreScaledThenEllipsizedLeavingRoomForTheBadge() throws IOException {
        // The woodpecker's name fits at scale 0.80. The much longer name is still too wide at
        // 0.50, so it is cut and ends in "...".
        assertTrue(Host.run("entry fieldguide:woodpecker", "move 0 0").contains("text \"Great Spotted Woodpecker\" 67,53 scale 0.80"));
        assertTrue(Host.run("entry fieldguide:long", "move 0 0").stream()
                .anyMatch(l -> l.matches("text \"The Exceptionally Long[^\"]*\\.\\.\\.\" \\d+,\\d+ scale 0.50")));
        // A VU badge leaves less room for the name, so the scale drops to 0.65. The badge follows
        // the name at 166,52 instead of the fox's 114,52.
        Host.info("fieldguide", "woodpecker", "{\"status\": \"vu\"}");
        List<String> withBadge = Host.run("reload", "entry fieldguide:woodpecker", "move 0 0");
        assertTrue(has(withBadge, "text \"Great Spotted Woodpecker\" 67,53 scale 0.65"));
        assertTrue(withBadge.contains("text \"VU\" 166,52"));
    }

    @Test
    void descriptionIsSmallOverRulesAndScrollsOnlyInsideItsArea() {
        // The fox's description is 200 words, w0 to w199, so it overflows its area. At the top
        // only ▼ shows, at 335,176, and ruled lines are filled under the text, starting with
        // 206,60 to 341,61.
        List<String> top = Host.run("entry fieldguide:red_fox", "move 250 100");
        assertTrue(has(top, "text \"w0 w1 w2 ") && top.contains("text \"▼\" 335,176 scale 0.67"));
        assertTrue(has(top, "fill 206,60 to 341,61 #FFFCF3DD"));
        assertFalse(has(top, "text \"▲\""));
        // Scrolling up while already at the top, and scrolling with the pointer at 10,10 outside
        // the area, both leave the first line in place.
        assertTrue(has(Host.run("scroll 1", "move 250 100"), "text \"w0 w1 w2 "), "already at the top");
        assertTrue(has(Host.run("move 10 10", "scroll -1", "move 250 100"), "text \"w0 w1 w2 "), "outside the area");
        // One step down with the pointer inside the area hides w0's line and brings up ▲.
        List<String> down = Host.run("scroll -1", "move 250 100");
        assertFalse(has(down, "text \"w0 w1 w2 "));
        assertTrue(has(down, "text \"▲\""));
        for (int i = 0; i < 40; i++) Host.run("scroll -1");
        List<String> end = Host.run("move 250 100");
        // After forty more steps the end is reached: w199 is visible and ▼ is gone.
        assertTrue(end.stream().anyMatch(l -> l.contains(" w199\"")) && !has(end, "text \"▼\""));
    }
}
