/*
 * Follows a mark from a seal click, through the Toggle packet, to the server's MarkData and back
 * to the client by Sync. It also checks the click sounds, persistence across relog and respawn,
 * the codec, and the script events fired on the server. Each test starts with no marks on either
 * side and no events.
 */
package com.lanbenex.fgextras;

import static com.lanbenex.fgextras.Host.entry;
import static com.lanbenex.fgextras.Host.id;
import static com.lanbenex.fgextras.Host.marks;
import static com.lanbenex.fgextras.Host.send;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evandev.fieldguide.client.gui.screens.FieldGuideCategoryScreen;
import com.google.gson.JsonParser;
import com.lanbenex.fgextras.client.ClientMarks;

import host.Main;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MarksTest {

    @BeforeEach
    void reset() {
        Host.reset();
    }

    @Test
    void sealClickMarksOnTheServerAndClickingAgainUnmarks() {
        // A mark plays at pitch 1 and an unmark at 0.6. A seal click marks on both sides and
        // leaves the category screen open, unlike a click elsewhere in an unlocked cell, which
        // opens the entry.
        Host.run("move 80 75", "click");
        assertEquals(1f, Minecraft.getInstance().getSoundManager().last.pitch());
        assertTrue(marks().isMarked(id("red_fox")));
        assertTrue(ClientMarks.isMarked(entry("red_fox")));
        assertInstanceOf(FieldGuideCategoryScreen.class, Minecraft.getInstance().screen);
        Host.run("click");
        assertEquals(0.6f, Minecraft.getInstance().getSoundManager().last.pitch());
        assertFalse(marks().isMarked(id("red_fox")));
    }

    @Test
    void serverRefusesLockedEntriesAndIgnoresWhatChangesNothing() {
        // The axolotl is locked. The client flips its own copy and sends a toggle, the server
        // refuses it, and the server's Sync puts the client back.
        ClientMarks.toggle(entry("axolotl"));
        assertFalse(marks().isMarked(id("axolotl")));
        assertFalse(ClientMarks.isMarked(entry("axolotl")), "the server's Sync undoes the local flip");
        // The repeated mark and the unmark of the unmarked wolf change nothing. Only the first
        // send fires events, first-marked before marked.
        send("red_fox", true);
        send("red_fox", true);
        send("wolf", false);
        assertEquals(List.of("first fieldguide:red_fox true", "marked fieldguide:red_fox true"), Host.EVENTS);
    }

    @Test
    void withoutTheServersChannelMarksStayOnTheClient() {
        ClientPacketListener connection = Minecraft.getInstance().connection;
        // This connection lacks the mod's channel. The real one is restored in finally so later
        // tests still reach the server.
        Minecraft.getInstance().connection = new ClientPacketListener(Main.player, false);
        try {
            ClientMarks.toggle(entry("wolf"));
        } finally {
            Minecraft.getInstance().connection = connection;
        }
        assertTrue(ClientMarks.isMarked(entry("wolf")));
        assertFalse(marks().isMarked(id("wolf")));
    }

    @Test
    void marksSurviveRelogAndRespawn() {
        send("red_fox", true);
        Host.run("relog");
        assertTrue(marks().isMarked(id("red_fox")));
        Host.run("respawn");
        assertTrue(marks().isMarked(id("red_fox")));
        // Unmarking and marking again fires only marked events. First-marked fires once per entry,
        // even across relog and respawn.
        send("red_fox", false);
        send("red_fox", true);
        assertEquals(List.of("first fieldguide:red_fox true", "marked fieldguide:red_fox true",
                "marked fieldguide:red_fox false", "marked fieldguide:red_fox true"), Host.EVENTS);
    }

    @Test
    void codecReadsMissingFieldsAsEmptyAndMarkedAsEverMarked() {
        // A missing field reads as an empty set. An id in marked counts as ever marked even when
        // ever_marked is empty, so after an unmark, mark returns false rather than reporting a
        // first mark.
        assertTrue(MarkData.CODEC.decode(JsonParser.parseString("{}")).marked().isEmpty());
        MarkData data = MarkData.CODEC.decode(JsonParser.parseString("{\"marked\": [\"a:b\"], \"ever_marked\": []}"));
        ResourceLocation ab = ResourceLocation.parse("a:b");
        assertTrue(data.isMarked(ab));
        data.unmark(ab);
        assertFalse(data.mark(ab), "an id saved as marked was marked before");
    }

    @Test
    void loginSendsTheMarksAndLoggingOutClearsTheClient() {
        send("red_fox", true);
        ClientMarks.replace(List.of(id("wolf")));
        // Logging out empties the client's marks. At relog the server's Sync replaces them, so the
        // server-side red fox returns and the client-only wolf does not.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertFalse(ClientMarks.isMarked(entry("wolf")));
        ClientMarks.replace(List.of(id("wolf")));
        Host.run("relog");
        assertTrue(ClientMarks.isMarked(entry("red_fox")));
        assertFalse(ClientMarks.isMarked(entry("wolf")));
    }

    @Test
    void aMarkReachesServerScriptsFirstMarkedThenMarked() {
        // A seal click reaches the server script with the player, entry, tab and new state, and
        // first-marked fires first.
        List<String> out = Host.run("move 80 75", "click");
        assertEquals(List.of(
                "[script] FGExtrasEvents.firstMarked player=Dev entry=fieldguide:red_fox tab=fieldguide:animals marked=true",
                "[script] FGExtrasEvents.marked player=Dev entry=fieldguide:red_fox tab=fieldguide:animals marked=true"),
                out.stream().filter(l -> l.startsWith("[script]")).toList());
    }

    @Test
    void scriptsAreSkippedWithoutKubeJSAndAFailingHandlerIsOnlyLogged() {
        // With kubejs removed from the loaded mods no event is posted. With a throwing handler,
        // send still returns. In both cases the mark is stored.
        ModList.get().loaded.remove("kubejs");
        try {
            send("wolf", true);
        } finally {
            ModList.get().loaded.add("kubejs");
        }
        assertEquals(List.of(), Host.EVENTS);
        Host.failingScript = true;
        try {
            assertDoesNotThrow(() -> send("red_fox", true));
        } finally {
            Host.failingScript = false;
        }
        assertTrue(marks().isMarked(id("red_fox")) && marks().isMarked(id("wolf")));
    }
}
