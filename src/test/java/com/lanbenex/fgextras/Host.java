/*
 * Boots one host for every test class in a temporary game folder and gives the tests short helpers
 * over it. The static block writes a three-category book and two status files before Main.boot,
 * then listens to the first-marked and marked events. Acts sent through run return the host's
 * printed lines. reset restores marks, events and the category filter before each test.
 */
package com.lanbenex.fgextras;

import com.evandev.fieldguide.client.ClientFieldGuideManager;
import com.lanbenex.fgextras.client.ClientMarks;
import com.lanbenex.fgextras.kubejs.FGExtrasKubePlugin;
import com.lanbenex.fgextras.kubejs.MarkEvent;

import host.Main;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

/** The stand-in host, started once for all tests on a small book in a temporary game folder. */
final class Host {

    static final Path GAME;
    /** What a test's own server script saw: "first|marked entry marked". */
    static final List<String> EVENTS = new ArrayList<>();
    /**
     * A test sets this to make both listeners throw before recording, so a failing script handler
     * can be checked.
     */
    static boolean failingScript;

    static {
        try {
            GAME = Files.createTempDirectory("fgx");
            // Two hundred words, w0 to w199, so the red fox's description has to scroll.
            String words = IntStream.range(0, 200).mapToObj(i -> "w" + i).collect(Collectors.joining(" "));
            // Thirty-two plants, of which only plant_0 to plant_29 are unlocked. They fill one
            // 30-entry spread and leave two locked plants on the next.
            String plants = IntStream.range(0, 32).mapToObj(i -> "{\"id\": \"fieldguide:plant_" + i
                    + "\", \"name\": \"Plant " + i + "\", \"unlocked\": " + (i < 30) + "}").collect(Collectors.joining(","));
            // The red fox's raw id differs from its own id, and the axolotl has no unlocked flag.
            // Monsters holds one unlocked entry, in a tab the default config leaves out.
            Files.writeString(GAME.resolve("book.json"), """
                    {"categories": [
                     {"id": "fieldguide:animals", "name": "Animals", "entries": [
                      {"id": "fieldguide:red_fox", "raw": "minecraft:fox", "name": "Red Fox", "unlocked": true, "description": "%s"},
                      {"id": "fieldguide:wolf", "name": "Wolf", "unlocked": true},
                      {"id": "fieldguide:axolotl", "name": "Axolotl"},
                      {"id": "fieldguide:woodpecker", "name": "Great Spotted Woodpecker", "unlocked": true},
                      {"id": "fieldguide:long", "name": "The Exceptionally Long Named Spotted Woodland Creature", "unlocked": true}]},
                     {"id": "fieldguide:plants", "name": "Plants", "entries": [%s]},
                     {"id": "fieldguide:monsters", "name": "Monsters", "entries": [
                      {"id": "fieldguide:zombie", "name": "Zombie", "unlocked": true}]}]}""".formatted(words, plants));
            // Both of the red fox's ids get a file, each with a different status, so a test can
            // tell which one the badge reads.
            info("minecraft", "fox", "{\"status\": \"lc\"}");
            info("fieldguide", "red_fox", "{\"status\": \"cr\"}");
            Main.boot(GAME);
            // The listeners are added once, after boot, and stay for the whole run.
            FGExtrasKubePlugin.FIRST_MARKED.listen(e -> record("first", e));
            FGExtrasKubePlugin.MARKED.listen(e -> record("marked", e));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Host() {}

    private static void record(String name, Object event) {
        MarkEvent e = (MarkEvent) event;
        // Because it throws before the add, a failed handler leaves no line in EVENTS.
        if (failingScript) throw new IllegalStateException("script error");
        EVENTS.add(name + " " + e.getEntryId() + " " + e.isMarked());
    }

    /** Writes an fg_extras_info file into the game folder's resource pack. */
    static void info(String namespace, String path, String json) throws IOException {
        Path file = GAME.resolve("resourcepacks/test/assets/" + namespace + "/fg_extras_info/" + path + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    /** Runs the acts and returns all they printed. */
    static List<String> run(String... acts) {
        List<String> out = new ArrayList<>();
        try {
            // Acts run in order and their lines are concatenated, so each act sees the state left
            // by the one before it.
            for (String act : acts) out.addAll(Main.run(act));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    static boolean has(List<String> lines, String start) {
        // This is a prefix match, so a check can leave out the position and scale that follow the
        // text.
        return lines.stream().anyMatch(l -> l.startsWith(start));
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("fieldguide", path);
    }

    static Object entry(String path) {
        // Returns the book's own entry object, which is what the client-side calls take.
        return ClientFieldGuideManager.getInstance().entries.get(id(path));
    }

    static MarkData marks() {
        // The server player's attachment, not the client's copy of the marks.
        return Main.player.getData(FGExtras.MARKS);
    }

    static void send(String path, boolean marked) {
        // Sends a toggle as the client would, always under the animals tab.
        PacketDistributor.sendToServer(new Network.Toggle(id(path), "fieldguide:animals", marked));
    }

    /** No marks on either side, no events seen, and the category filter back on "all". */
    static void reset() {
        Main.player.setData(FGExtras.MARKS, new MarkData());
        ClientMarks.replace(List.of());
        EVENTS.clear();
        run("category fieldguide:animals", "page 1");
        // The filter has three states, so at most three clicks bring it back to all. Before each
        // click the label is checked by hovering the button.
        for (int i = 0; i < 3 && !has(run("move 333 50"), "text \"Showing all entries\""); i++) run("click");
    }
}
