// Stand-in for NeoForge's loader and the game (stubs/): starts the mod as the game does, logs a
// player in, then takes a user's acts, one a line, from standard input.
package host;

import com.evandev.fieldguide.api.Category;
import com.evandev.fieldguide.client.ClientFieldGuideManager;
import com.evandev.fieldguide.client.gui.screens.BookScreen;
import com.evandev.fieldguide.client.gui.screens.FieldGuideCategoryScreen;
import com.evandev.fieldguide.client.gui.screens.FieldGuideEntryScreen;
import com.evandev.fieldguide.client.gui.util.ClickInput;
import com.evandev.fieldguide.server.progress.FieldGuideProgressManager;
import com.evandev.fieldguide.server.progress.PlayerFieldGuideProgress;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbenex.fgextras.FGExtras;
import com.lanbenex.fgextras.kubejs.MarkEvent;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {

    private static final String PLAYER = "Dev";
    private static final List<ResourceManagerReloadListener> RELOAD_LISTENERS = new ArrayList<>();
    /** Entries the book unlocks for everyone from the start. */
    private static final Set<ResourceLocation> START_UNLOCKED = new HashSet<>();
    /** What the acts print: draw lines and the script's lines. */
    private static final List<String> OUT = new ArrayList<>();

    public static ServerPlayer player;
    private static int mouseX;
    private static int mouseY;

    private Main() {}

    /** Arguments: the game folder, which holds book.json and may hold resourcepacks/. */
    public static void main(String[] args) throws IOException {
        boot(Path.of(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            run(line).forEach(System.out::println);
            if (line.trim().equals("quit")) return;
        }
        run("quit");
    }

    public static void boot(Path gameDir) throws IOException {
        FMLPaths.gameDir = gameDir;
        // The mod list is fixed here, while NeoForge discovers it from the mod files it finds.
        ModList.get().loaded.addAll(List.of("minecraft", "neoforge", "fieldguide", "kubejs", FGExtras.MOD_ID));
        IEventBus modBus = BusBuilder.builder().build();
        new FGExtras(modBus);
        if (ModList.get().isLoaded("kubejs")) loadKubePlugins();
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterClientReloadListenersEvent(RELOAD_LISTENERS));
        reload();
        readBook(gameDir.resolve("book.json"));
        login();
    }

    /** Every class named in a kubejs.plugins.txt on the classpath. */
    private static void loadKubePlugins() throws IOException {
        for (URL list : Collections.list(ClassLoader.getSystemResources("kubejs.plugins.txt"))) {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(list.openStream(), StandardCharsets.UTF_8))) {
                for (String name : r.lines().map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#")).toList()) {
                    ((KubeJSPlugin) Class.forName(name).getDeclaredConstructor().newInstance()).registerEvents(Main::script);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The stand-in server script: it listens to every event of a group and prints what it gets. */
    private static void script(EventGroup group) {
        group.handlers.forEach((name, handler) -> handler.listen(event -> {
            MarkEvent e = (MarkEvent) event;
            OUT.add("[script] " + group.name + "." + name + " player=" + e.getEntity().getScoreboardName()
                    + " entry=" + e.getEntryId() + " tab=" + e.getTab() + " marked=" + e.isMarked());
        }));
    }

    /** Reads the lang files of the loaded mods, then runs the reload listeners. */
    private static void reload() throws IOException {
        ResourceManager resources = Minecraft.getInstance().getResourceManager();
        // Only en_us files, and only in the namespaces of loaded mods, are read. The game loads
        // the selected language from every namespace in its packs.
        Component.LANG.clear();
        for (String modId : ModList.get().loaded) {
            Optional<Resource> lang = resources.getResource(ResourceLocation.fromNamespaceAndPath(modId, "lang/en_us.json"));
            if (lang.isEmpty()) continue;
            try (Reader r = lang.get().openAsReader()) {
                JsonParser.parseReader(r).getAsJsonObject().entrySet()
                        .forEach(e -> Component.LANG.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        RELOAD_LISTENERS.forEach(listener -> listener.onResourceManagerReload(resources));
    }

    /** {"categories": [{"id", "name", "entries": [{"id", "name", "description", "raw", "unlocked"}]}]} */
    private static void readBook(Path file) throws IOException {
        ClientFieldGuideManager book = ClientFieldGuideManager.getInstance();
        for (JsonElement c : JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("categories")) {
            JsonObject co = c.getAsJsonObject();
            Category category = new Category(id(co, "id"), Component.literal(co.get("name").getAsString()));
            book.categories.put(category.getId(), category);
            for (JsonElement e : co.getAsJsonArray("entries")) {
                JsonObject eo = e.getAsJsonObject();
                ResourceLocation id = id(eo, "id");
                book.entries.put(id, new ClientFieldGuideManager.Entry(id, Component.literal(eo.get("name").getAsString()),
                        Component.literal(eo.has("description") ? eo.get("description").getAsString() : ""),
                        eo.has("raw") ? id(eo, "raw") : id, category));
                if (eo.has("unlocked") && eo.get("unlocked").getAsBoolean()) START_UNLOCKED.add(id);
            }
        }
    }

    private static ResourceLocation id(JsonObject o, String key) {
        return ResourceLocation.parse(o.get(key).getAsString());
    }

    private static Path playerFile() {
        return FMLPaths.GAMEDIR.get().resolve("player.json");
    }

    private static PlayerFieldGuideProgress progress() {
        return FieldGuideProgressManager.getInstance().getProgress(player);
    }

    /** The book's own sync of unlocked entries to the client. */
    private static void syncUnlocks() {
        ClientFieldGuideManager.getInstance().unlocked.clear();
        ClientFieldGuideManager.getInstance().unlocked.addAll(progress().unlocked);
    }

    /** A new server player from the saved file, connected, then PlayerLoggedInEvent. */
    private static void login() throws IOException {
        player = new ServerPlayer(PLAYER);
        // Entries marked unlocked in book.json are added to every player at each login, before any
        // saved progress is read.
        progress().unlocked.addAll(START_UNLOCKED);
        if (Files.exists(playerFile())) {
            JsonObject saved = JsonParser.parseString(Files.readString(playerFile())).getAsJsonObject();
            player.deserializeAttachments(saved.getAsJsonObject("attachments"));
            saved.getAsJsonArray("unlocked").forEach(id -> progress().unlocked.add(ResourceLocation.parse(id.getAsString())));
        }
        syncUnlocks();
        Minecraft.getInstance().connection = new ClientPacketListener(player, true);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** The client's LoggingOut, then the server saves the player. */
    private static void logout() throws IOException {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        Minecraft.getInstance().connection = null;
        JsonObject saved = new JsonObject();
        saved.add("attachments", player.serializeAttachments());
        JsonArray unlocked = new JsonArray();
        progress().unlocked.forEach(id -> unlocked.add(id.toString()));
        saved.add("unlocked", unlocked);
        // Progress and attachments are saved as JSON in the game folder, whereas the game keeps
        // each player's NBT under the world's playerdata folder.
        Files.writeString(playerFile(), saved.toString());
    }

    /** Runs one act and returns what it printed. */
    public static List<String> run(String line) throws IOException {
        String[] a = line.trim().split("\\s+");
        Minecraft mc = Minecraft.getInstance();
        ClientFieldGuideManager book = ClientFieldGuideManager.getInstance();
        switch (a[0]) {
            case "category" -> mc.setScreen(new FieldGuideCategoryScreen(book.categories.get(ResourceLocation.parse(a[1]))));
            case "page" -> ((FieldGuideCategoryScreen) mc.screen).turnTo(Integer.parseInt(a[1]));
            case "entry" -> mc.setScreen(new FieldGuideEntryScreen(book.entries.get(ResourceLocation.parse(a[1]))));
            case "variants" -> ((FieldGuideEntryScreen) mc.screen).toggleVariantOverview();
            case "move" -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
                // The screen is drawn only when the mouse moves, not every frame as in the game,
                // so the output reflects the screen as of the last move.
                GuiGraphics graphics = new GuiGraphics(mc.screen.width, mc.screen.height);
                mc.screen.render(graphics, mouseX, mouseY, 0);
                OUT.addAll(graphics.lines);
            }
            case "click" -> {
                // Shift is held only for the duration of this click and is released right after.
                Screen.shiftDown = line.contains("shift");
                ((BookScreen) mc.screen).onMouseClicked(new ClickInput(mouseX, mouseY, line.contains("right") ? 1 : 0));
                Screen.shiftDown = false;
            }
            case "scroll" -> mc.screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(a[1]));
            case "unlock" -> {
                progress().unlocked.add(ResourceLocation.parse(a[1]));
                syncUnlocks();
            }
            case "relog" -> {
                logout();
                login();
            }
            case "respawn" -> {
                // No event is posted here, whereas NeoForge posts PlayerRespawnEvent after a
                // respawn. The client connection is also replaced rather than kept.
                ServerPlayer respawned = new ServerPlayer(PLAYER);
                respawned.restoreFrom(player);
                player = respawned;
                mc.connection = new ClientPacketListener(player, true);
            }
            // Only lang files and reload listeners run again; book.json is not read again.
            case "reload" -> reload();
            case "quit" -> logout();
            default -> OUT.add("unknown act: " + line);
        }
        List<String> out = List.copyOf(OUT);
        OUT.clear();
        return out;
    }
}
