/*
 * Drives the category screen through the host's text acts and checks the drawn lines for seals,
 * the enclosed counter and the filter button. Each test starts on the animals tab's first entry
 * spread, with no marks and the filter on all. The book's corner lands at 55,40, so left-page cell
 * i starts at x 70 + i%5*20, y 65 + (i%15/5)*20.
 */
package com.lanbenex.fgextras;

import static com.lanbenex.fgextras.Host.has;
import static com.lanbenex.fgextras.Host.id;
import static com.lanbenex.fgextras.Host.marks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CategoryScreenTest {

    private static final String TIP = "text \"Check to mark this animal as enclosed!\"";

    @BeforeEach
    void reset() {
        Host.reset();
    }

    @Test
    void sealsOnUnlockedEntriesWithHoverPreviewAndTooltip() {
        // 80,75 is on the red fox's 13 px seal at 75,70, inside cell 0. That seal previews at
        // alpha 0.4, the wolf's cell 1 shows a ring, and the locked axolotl in cell 2 gets no
        // seal.
        List<String> hover = Host.run("move 80 75");
        assertTrue(hover.contains("blit fg_extras:textures/gui/seal_red_13.png 75,70 13x13 alpha 0.4"));
        assertTrue(hover.contains("blit fg_extras:textures/gui/seal_ring_13.png 95,70 13x13"));
        assertFalse(has(hover, "blit fg_extras:textures/gui/seal_ring_13.png 115,70"), "the locked axolotl has no seal");
        assertTrue(has(hover, TIP));
        assertFalse(has(hover, "text \"Red Fox\""), "the entry tooltip is hidden over its seal");
        // 71,66 is in the fox's cell but left of its seal, so the entry's own tooltip returns.
        assertTrue(has(Host.run("move 71 66"), "text \"Red Fox\""));

        List<String> marked = Host.run("move 80 75", "click", "move 80 75");
        assertTrue(marked.contains("blit fg_extras:textures/gui/seal_red_13.png 75,70 13x13"));
        assertTrue(has(marked, "text \"Marked as enclosed. Click to undo.\""));
        // Monsters has no tab in the default config, so nothing at all is blitted there.
        assertFalse(has(Host.run("category fieldguide:monsters", "page 1", "move 80 75"), "blit"), "disabled tab");
    }

    @Test
    void counterShowsMarkedOfScannedLeftOfTheFilterOnPagesAfterTheFirst() {
        Host.run("move 80 75", "click");
        // 1/4 means one marked of the four unlocked animals, since the axolotl is locked. The
        // counter sits at 253,48, left of the filter button at 333,50.
        assertTrue(Host.run("move 0 0").contains("text \"1/4 enclosed\" 253,48"));
        // Spread 0 is the category's info page, which has no counter.
        assertFalse(has(Host.run("page 0", "move 0 0"), "text \"1/4"));
    }

    @Test
    void filterButtonCyclesAllScannedUnmarkedAndRefilters() {
        Host.run("move 80 75", "click");
        // The filter cycles all, scanned, not yet enclosed, then all again, and its label shows
        // while the button is hovered.
        assertTrue(has(Host.run("move 333 50"), "text \"Showing all entries\""));
        List<String> scanned = Host.run("click", "move 333 50");
        assertEquals(SoundEvents.UI_BUTTON_CLICK, Minecraft.getInstance().getSoundManager().last.sound());
        assertTrue(has(scanned, "text \"Showing scanned entries\""));
        assertFalse(has(scanned, "text \"?\""), "locked entries are left out");
        List<String> unmarked = Host.run("click", "move 333 50");
        assertTrue(has(unmarked, "text \"Showing entries not yet enclosed\""));
        // The locked axolotl stays in the grid while the marked red fox, whose cell label is "Re",
        // is gone.
        assertTrue(has(unmarked, "text \"?\"") && !has(unmarked, "text \"Re\""), "locked and unmarked entries only");
        assertTrue(has(Host.run("click", "move 333 50"), "text \"Showing all entries\""));
    }

    @Test
    void filterKeepsThePageInRangeInfoCountsAllAndUnmarkedFollowsSealClicks() {
        // Plants has 32 entries and the last two are locked. Under all this gives 1 + ceil(32/30)
        // = 3 spreads, so page 2 holds only locked plants. Scanned leaves 30 entries and 2
        // spreads, so the page is pulled back to 1.
        Host.run("category fieldguide:plants", "page 2", "move 333 50", "click");
        // "Pl" at 73,68 is cell 0's label at its 3 px inset.
        assertTrue(has(Host.run("move 0 0"), "text \"Pl\" 73,68"), "two spreads left: back to the last one");
        assertTrue(Host.run("page 0", "move 0 0").contains("text \"32 entries\" 70,70"));
        Host.run("page 1", "move 333 50", "click", "move 80 75", "click");
        assertTrue(marks().isMarked(id("plant_0")));
        // Under not yet enclosed, marking plant_0 drops it from the grid at once, so cell 0 now
        // holds Plant 1.
        assertTrue(has(Host.run("move 71 66"), "text \"Plant 1\""), "the marked plant left the grid");
    }
}
