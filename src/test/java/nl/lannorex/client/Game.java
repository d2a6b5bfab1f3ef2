/*
 * Starts the game once per test JVM in an emptied folder and puts it back to a known state before
 * each test, then gives the tests short calls for commands, rendering, the saved settings, the
 * open screen and inventory slots. All state lives in the single Minecraft instance and the static
 * started flag, so reset calls start first and the other helpers assume start has already run.
 */
package nl.lannorex.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;

/**
 * The stand-in game, started once in each test JVM from a new game folder under target/, and put
 * back to an empty inventory, released keys and default settings before each test.
 */
final class Game {
    static final Path DIR = Path.of("target", "test-game");
    static final Path CONFIG = DIR.resolve("config/lannorex.json");
    static final Path BACKUP = DIR.resolve("config/lannorex.json.bak");
    /**
     * Guards Main.start so the game and its entrypoints are set up only once per JVM.
     */
    private static boolean started;

    private Game() {
    }

    static void start() throws IOException {
        if (started) return;
        started = true;
        if (Files.exists(DIR)) {
            try (Stream<Path> files = Files.walk(DIR)) {
                // Reverse order deletes each file before its folder; a failed delete is ignored.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // The folder is empty at this point, so the settings file is created from defaults.
        Main.start(DIR);
    }

    static void reset() throws IOException {
        start();
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.gui.setScreen(null);
        // Clears slots 0 to 40 and selects hotbar slot 0.
        for (int slot = 0; slot < 41; slot++) minecraft.player.getInventory().setItem(slot, ItemStack.EMPTY);
        minecraft.player.getInventory().setSelectedSlot(0);
        for (KeyMapping mapping : minecraft.options.keyMappings) {
            mapping.release();
            // Release only clears the down state, so clicks queued by presses must be consumed as
            // well.
            while (mapping.consumeClick()) {
                // Forgets the presses of the previous test.
            }
        }
        // Load reads "{}", fills in every default and saves; the backup that save may leave is
        // deleted afterwards, so this order matters.
        Files.writeString(CONFIG, "{}");
        LannoRexConfig.load();
        Files.deleteIfExists(BACKUP);
        // One tick after the reset, so each test starts with no screen, no keys down and no queued
        // clicks.
        run("tick");
    }

    static void run(String... commands) {
        for (String command : commands) Main.run(command);
    }

    static String render() {
        // The pointer at -1,-1 lies outside the 427x240 layout, so nothing is drawn as hovered.
        return String.join("\n", Minecraft.getInstance().gui.render(-1, -1).lines);
    }

    static JsonObject config() throws IOException {
        // Parsed from disk on every call, so it shows what was saved last.
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    static Screen screen() {
        return Minecraft.getInstance().gui.screen();
    }

    static ItemStack slot(int slot) {
        return Minecraft.getInstance().player.getInventory().getItem(slot);
    }
}
