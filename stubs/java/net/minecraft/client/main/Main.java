// Stand-in host program: does for this mod what the game, Fabric Loader and Mod Menu do. It loads
// the mods named by fabric.mod.json, puts a player with an empty inventory in a world, then reads
// one command a line from standard input and prints what it did (see the README).
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

/**
 * Unlike the game's Main, which parses launch options and starts the full client, this host takes
 * only a game folder and drives a player from typed commands.
 */
public final class Main {
    private static final Map<String, Integer> KEYS = Map.of("ESCAPE", GLFW.GLFW_KEY_ESCAPE,
            "LEFT_ALT", GLFW.GLFW_KEY_LEFT_ALT, "RIGHT_ALT", GLFW.GLFW_KEY_RIGHT_ALT,
            "LEFT_CONTROL", GLFW.GLFW_KEY_LEFT_CONTROL, "LEFT_SHIFT", GLFW.GLFW_KEY_LEFT_SHIFT);
    private static final Set<Integer> HELD = new HashSet<>();
    private static List<ModMenuApi> modMenus;
    private static int mouseX = -1;
    private static int mouseY = -1;

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        start(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                run(line.trim());
            } catch (RuntimeException exception) {
                System.out.println("error: " + exception);
            }
        }
    }

    /**
     * What Fabric Loader and the game do at start: the mods' language files, their "client"
     * entrypoints, Mod Menu's "modmenu" entrypoints, then a player in a world.
     */
    public static void start(Path gameDir) throws IOException {
        FabricLoader loader = FabricLoader.getInstance();
        loader.load(gameDir);
        loader.getModIds().forEach(Language::load);
        // Only client entrypoints run here; Fabric Loader on a client runs the main entrypoints
        // before them.
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        modMenus = loader.getEntrypoints("modmenu", ModMenuApi.class);
        Minecraft.getInstance().player = new LocalPlayer();
        System.out.println("joined a world with mods " + loader.getModIds() + "; game folder " + loader.getConfigDir().getParent());
    }

    public static void run(String line) {
        String[] words = line.split(" +");
        Minecraft minecraft = Minecraft.getInstance();
        Inventory inventory = minecraft.player.getInventory();
        Screen screen = minecraft.gui.screen();
        switch (words[0]) {
            case "give" -> give(inventory, words, line);
            case "clear" -> inventory.setItem(Integer.parseInt(words[1]), ItemStack.EMPTY);
            case "select" -> inventory.setSelectedSlot(Integer.parseInt(words[1]));
            case "slots" -> {
                for (int slot = 0; slot < 41; slot++) {
                    if (!inventory.getItem(slot).isEmpty()) System.out.println("slot " + slot + ": " + inventory.getItem(slot));
                }
                System.out.println("selected slot " + inventory.getSelectedSlot());
            }
            case "bind" -> {
                KeyMapping mapping = minecraft.options.keyMappings.stream()
                        .filter(candidate -> candidate.getName().equals(words[1])).findFirst().orElseThrow();
                mapping.setKey(key(words[2]));
                System.out.println(describe(mapping));
            }
            case "keys" -> minecraft.options.keyMappings.forEach(mapping -> System.out.println(describe(mapping)));
            case "press" -> press(minecraft, key(words[1]));
            case "release" -> {
                int key = key(words[1]);
                HELD.remove(key);
                minecraft.options.keyMappings.stream().filter(mapping -> mapping.getKey() == key).forEach(KeyMapping::release);
            }
            case "tick" -> {
                for (int tick = words.length > 1 ? Integer.parseInt(words[1]) : 1; tick > 0; tick--) tick(minecraft);
            }
            case "modmenu" -> minecraft.gui.setScreen(modMenus.get(0).getModConfigScreenFactory()
                    .create(new Screen(Component.literal("Mods")) { }));
            case "click", "drag", "release-mouse" -> {
                MouseButtonEvent event = new MouseButtonEvent(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                        words.length > 3 ? Integer.parseInt(words[3]) : 0);
                double dragX = event.x() - mouseX;
                double dragY = event.y() - mouseY;
                mouseX = (int) event.x();
                mouseY = (int) event.y();
                if (screen == null) break;
                if (words[0].equals("click")) screen.mouseClicked(event, false);
                else if (words[0].equals("drag")) screen.mouseDragged(event, dragX, dragY);
                else screen.mouseReleased(event);
            }
            case "scroll" -> {
                if (screen != null) screen.mouseScrolled(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                        0.0, Double.parseDouble(words[3]));
            }
            case "type" -> {
                if (screen != null) screen.charTyped(line.substring(5));
            }
            case "render" -> minecraft.gui.render(mouseX, mouseY).lines.forEach(System.out::println);
            case "inventory" -> minecraft.gui.setScreen(new InventoryScreen(inventory));
            default -> System.out.println("unknown command: " + words[0]);
        }
        if (minecraft.gui.screen() != screen) {
            Screen now = minecraft.gui.screen();
            System.out.println("screen: " + (now == null ? "none (in game)" : now.getTitle().getString()));
        }
    }

    /**
     * give SLOT ITEM [COUNT] [enchanted] [name=TEXT...], where the name takes the rest of the line.
     */
    private static void give(Inventory inventory, String[] words, String line) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(words[2]));
        if (item == null) {
            System.out.println("unknown item: " + words[2]);
            return;
        }
        int count = 1;
        boolean enchanted = false;
        for (int i = 3; i < words.length && !words[i].startsWith("name="); i++) {
            if (words[i].equals("enchanted")) enchanted = true;
            else count = Integer.parseInt(words[i]);
        }
        int name = line.indexOf(" name=");
        int slot = Integer.parseInt(words[1]);
        inventory.setItem(slot, new ItemStack(item, count, name < 0 ? null : Component.literal(line.substring(name + 6)), enchanted));
        System.out.println("slot " + slot + ": " + inventory.getItem(slot));
    }

    /**
     * With a screen open the press goes to the screen; otherwise to the key mappings, which are
     * then down and have one more queued click.
     */
    private static void press(Minecraft minecraft, int key) {
        HELD.add(key);
        if (minecraft.gui.screen() != null) {
            minecraft.gui.screen().keyPressed(key);
            return;
        }
        minecraft.options.keyMappings.stream().filter(mapping -> mapping.getKey() == key).forEach(KeyMapping::press);
    }

    /**
     * As the game does when no screen is open, each queued click of the drop key drops from the
     * selected slot; with Control held the whole stack.
     */
    private static void tick(Minecraft minecraft) {
        ClientTickEvents.START_CLIENT_TICK.listeners().forEach(listener -> listener.onStartTick(minecraft));
        // Unlike the game, there is no spectator check here and no hand swing after a drop.
        while (minecraft.gui.screen() == null && minecraft.options.keyDrop.consumeClick()) {
            minecraft.player.drop(HELD.contains(GLFW.GLFW_KEY_LEFT_CONTROL));
        }
    }

    /**
     * A letter or digit, a name from KEYS, or a GLFW key code.
     */
    private static int key(String name) {
        if (name.length() == 1 && Character.isLetterOrDigit(name.charAt(0))) return Character.toUpperCase(name.charAt(0));
        Integer named = KEYS.get(name);
        return named != null ? named : Integer.parseInt(name);
    }

    private static String keyName(int key) {
        if (key == GLFW.GLFW_KEY_UNKNOWN) return "not bound";
        if (key < 128 && Character.isLetterOrDigit(key)) return String.valueOf((char) key);
        return KEYS.entrySet().stream().filter(entry -> entry.getValue() == key).map(Map.Entry::getKey)
                .findFirst().orElse(String.valueOf(key));
    }

    private static String describe(KeyMapping mapping) {
        return Component.translatable(mapping.getName()).getString() + ": " + keyName(mapping.getKey())
                + " [" + mapping.getCategory().label().getString() + "]";
    }
}
