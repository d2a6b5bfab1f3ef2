/*
 * Holds every protection rule and display setting in one static instance, which Gson reads from
 * and writes to JSON files in the Fabric config directory. Loading tries the main file, then the
 * backup, and passes the result through normalise so null collections and invalid mode, colour or
 * position strings fall back to defaults before it replaces the instance. Protection is checked
 * against four string sets (item id, full stack key, name key, enchanted item id), plus slot locks
 * keyed by inventory slot index. Saving writes a temp file, copies the current file to the backup,
 * and then moves the temp file into place.
 */
package nl.lannorex.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * One static instance, serialised by Gson to lannorex.json. Field names are the JSON keys, and
 * every mutator writes the file immediately.
 */
public final class LannoRexConfig {
    /**
     * The stored protectionMode string must name one of these constants, because getProtectionMode
     * parses it with valueOf.
     */
    public enum ProtectionMode {
        ITEM_TYPE,
        EXACT_STACK
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("lannorex.json");
    private static final Path BACKUP = FabricLoader.getInstance().getConfigDir().resolve("lannorex.json.bak");
    private static final Path TEMP = FabricLoader.getInstance().getConfigDir().resolve("lannorex.json.tmp");
    /**
     * Replaced wholesale by load; all static accessors read through this reference.
     */
    private static LannoRexConfig instance = new LannoRexConfig();

    /**
     * Item registry ids, such as minecraft:diamond_sword, protecting every stack of that item.
     */
    private Set<String> protectedItems = new HashSet<>();
    /**
     * Keys built by stackKey, matching only a stack with the same item, count and component patch.
     */
    private Set<String> protectedStacks = new HashSet<>();
    /**
     * Keys built by nameKey: the item id plus the displayed name.
     */
    private Set<String> protectedNames = new HashSet<>();
    /**
     * Item ids that are protected only while the stack is enchanted.
     */
    private Set<String> protectedEnchantedItems = new HashSet<>();
    /**
     * Inventory slot index mapped to the item id the slot held when locked; tickSlotLocks drops
     * the entry once the slot holds a different item.
     */
    private Map<Integer, String> slotLocks = new HashMap<>();
    private String protectionMode = ProtectionMode.ITEM_TYPE.name();
    private String overlayMode = "LOCK";
    /**
     * Six hex digits of RGB with no alpha; normalise enforces the format.
     */
    private String overlayColor = "FF3333";
    /**
     * Alpha from 0 to 255, clamped both on load and on set.
     */
    private int overlayOpacity = 112;
    private boolean showInInventory = true;
    private boolean showInHotbar = true;
    private String lockPosition = "TOP_RIGHT";
    private boolean smallLockIcon = false;
    private boolean altBypassEnabled = true;
    private boolean animationsEnabled = false;

    /**
     * Gson can use this no-argument constructor, so the field initialisers supply defaults for
     * keys absent from the file; normalise still handles keys written explicitly as null.
     */
    private LannoRexConfig() {
    }

    public static void load() {
        // On a first run with neither file present, the defaults are written out.
        if (!Files.exists(FILE) && !Files.exists(BACKUP)) {
            save();
            return;
        }
        // A null result means the file is missing, unreadable or unparsable (Gson also returns
        // null for an empty file); in that case the backup is tried.
        LannoRexConfig loaded = read(FILE);
        if (loaded == null) {
            loaded = read(BACKUP);
            if (loaded != null) {
                LannoRexClient.LOGGER.warn("Restored LannoRex configuration from backup");
            }
        }
        // If both files fail, the in-memory defaults stay and nothing is written here.
        if (loaded != null) {
            instance = normalise(loaded);
            // Rewrites the main file so that normalised values, or a restored backup, are
            // persisted.
            save();
        }
    }

    private static LannoRexConfig read(Path path) {
        if (!Files.exists(path)) {
            return null;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            return GSON.fromJson(reader, LannoRexConfig.class);
        } catch (IOException | JsonParseException exception) {
            LannoRexClient.LOGGER.error("Could not read {}", path, exception);
            return null;
        }
    }

    /**
     * Repairs a Gson-built instance in place before it becomes the live instance. For example,
     * overlayOpacity 300 becomes 255 and -5 becomes 0.
     */
    private static LannoRexConfig normalise(LannoRexConfig loaded) {
        if (loaded.protectedItems == null) {
            loaded.protectedItems = new HashSet<>();
        }
        if (loaded.protectedStacks == null) {
            loaded.protectedStacks = new HashSet<>();
        }
        if (loaded.protectedNames == null) {
            loaded.protectedNames = new HashSet<>();
        }
        if (loaded.protectedEnchantedItems == null) {
            loaded.protectedEnchantedItems = new HashSet<>();
        }
        if (loaded.slotLocks == null) {
            loaded.slotLocks = new HashMap<>();
        }
        try {
            // valueOf throws on an unknown name and also on null; both cases are caught below.
            ProtectionMode.valueOf(loaded.protectionMode);
        } catch (Exception ignored) {
            loaded.protectionMode = ProtectionMode.ITEM_TYPE.name();
        }
        if (!"LOCK".equals(loaded.overlayMode) && !"COLOR".equals(loaded.overlayMode)
                && !"NONE".equals(loaded.overlayMode)) {
            loaded.overlayMode = "LOCK";
        }
        // For example, "ff3333" passes, while "#FF3333" or "F33" fails and resets to the default.
        if (loaded.overlayColor == null || !loaded.overlayColor.matches("[0-9a-fA-F]{6}")) {
            loaded.overlayColor = "FF3333";
        }
        loaded.overlayOpacity = Math.max(0, Math.min(255, loaded.overlayOpacity));
        if (!"TOP_LEFT".equals(loaded.lockPosition) && !"TOP_RIGHT".equals(loaded.lockPosition)) {
            loaded.lockPosition = "TOP_RIGHT";
        }
        return loaded;
    }

    public static boolean isProtected(Item item) {
        return instance.protectedItems.contains(itemId(item));
    }

    /**
     * Any one of four rules is enough: item type, exact stack key, item plus display name, or item
     * type while enchanted. Empty stacks are never protected.
     */
    public static boolean isProtected(ItemStack stack) {
        if (stack.isEmpty()) return false;
        String id = itemId(stack.getItem());
        return instance.protectedItems.contains(id)
                || instance.protectedStacks.contains(stackKey(stack))
                || instance.protectedNames.contains(nameKey(stack))
                || (stack.isEnchanted() && instance.protectedEnchantedItems.contains(id));
    }

    /**
     * A slot lock counts even when the stack itself matches no item rule.
     */
    public static boolean isProtectedAt(Inventory inventory, int slot) {
        ItemStack stack = inventory.getItem(slot);
        return isProtected(stack) || isSlotProtected(inventory, slot);
    }

    /**
     * Compares by reference, so the stack counts as locked only if it is the very object held in a
     * locked slot.
     */
    public static boolean isProtectedStackOrSlot(Inventory inventory, ItemStack stack) {
        if (isProtected(stack)) return true;
        for (int slot : instance.slotLocks.keySet()) {
            if (inventory.getItem(slot) == stack) return true;
        }
        return false;
    }

    public static boolean isSlotProtected(Inventory inventory, int slot) {
        return instance.slotLocks.containsKey(slot);
    }

    /**
     * Locking an empty slot is treated as unlocking, since there is no item id to record.
     */
    public static void setSlotProtection(Inventory inventory, int slot, boolean protect) {
        ItemStack stack = inventory.getItem(slot);
        if (protect && !stack.isEmpty()) {
            instance.slotLocks.put(slot, itemId(stack.getItem()));
        } else {
            instance.slotLocks.remove(slot);
        }
        save();
    }

    /**
     * Releases each lock whose slot now holds another item than the one it was locked with. An
     * empty slot keeps its lock: on joining a world the inventory arrives after the player.
     */
    public static void tickSlotLocks(Inventory inventory) {
        // Example: slot 5, locked with minecraft:bow and now holding minecraft:arrow, is released;
        // if the slot is empty it keeps its lock.
        boolean released = instance.slotLocks.entrySet().removeIf(lock -> {
            ItemStack stack = inventory.getItem(lock.getKey());
            return !stack.isEmpty() && !itemId(stack.getItem()).equals(lock.getValue());
        });
        // Writes only when a lock was actually released, since this runs on every client tick.
        if (released) save();
    }

    public static void toggle(Item item) {
        String id = itemId(item);
        // remove returns false when the id was absent, so a single call both tests and clears the
        // id.
        if (!instance.protectedItems.remove(id)) {
            instance.protectedItems.add(id);
        }
        save();
    }

    public static void toggleStack(ItemStack stack) {
        if (stack.isEmpty()) return;
        // A stack protected by any rule is unprotected; otherwise a rule for the current mode is
        // added.
        setStackProtection(stack, !isProtected(stack));
    }

    public static void setStackProtection(ItemStack stack, boolean protect) {
        if (stack.isEmpty()) return;
        String id = itemId(stack.getItem());
        if (!protect) {
            // Clears the item, stack, name and enchanted rules this stack matches. Removing the
            // item-type rule also unprotects other stacks of the same item.
            removeMatchingRules(stack);
        } else {
            // This method only adds item-type and exact-stack rules.
            switch (getProtectionMode()) {
                case ITEM_TYPE -> instance.protectedItems.add(id);
                case EXACT_STACK -> instance.protectedStacks.add(stackKey(stack));
            }
        }
        save();
    }

    private static void removeMatchingRules(ItemStack stack) {
        String id = itemId(stack.getItem());
        instance.protectedItems.remove(id);
        instance.protectedStacks.remove(stackKey(stack));
        instance.protectedNames.remove(nameKey(stack));
        instance.protectedEnchantedItems.remove(id);
    }

    /**
     * Saves once after the whole batch rather than once per item.
     */
    public static void setItems(Iterable<Item> items, boolean protect) {
        for (Item item : items) {
            String id = itemId(item);
            if (protect) {
                instance.protectedItems.add(id);
            } else {
                instance.protectedItems.remove(id);
            }
        }
        save();
    }

    /**
     * Slot locks are cleared as well; display settings are kept.
     */
    public static void resetProtectedItems() {
        instance.protectedItems.clear();
        instance.protectedStacks.clear();
        instance.protectedNames.clear();
        instance.protectedEnchantedItems.clear();
        instance.slotLocks.clear();
        save();
    }

    public static ProtectionMode getProtectionMode() {
        // The stored name is always one of the constant names, since only the default, normalise
        // and cycleProtectionMode assign it.
        return ProtectionMode.valueOf(instance.protectionMode);
    }

    public static void cycleProtectionMode() {
        ProtectionMode[] values = ProtectionMode.values();
        // Wraps around: ITEM_TYPE (ordinal 0) goes to EXACT_STACK (1), and (1 + 1) % 2 = 0 goes
        // back to ITEM_TYPE.
        instance.protectionMode = values[(getProtectionMode().ordinal() + 1) % values.length].name();
        save();
    }

    public static boolean usesLockIcon() {
        return "LOCK".equals(instance.overlayMode);
    }

    public static boolean usesColorOverlay() {
        return "COLOR".equals(instance.overlayMode);
    }

    public static boolean showsIndicator() {
        return !"NONE".equals(instance.overlayMode);
    }

    public static String overlayMode() {
        return instance.overlayMode;
    }

    public static void toggleOverlayMode() {
        // Cycles LOCK, COLOR, NONE; any other value restarts at LOCK.
        instance.overlayMode = switch (instance.overlayMode) {
            case "LOCK" -> "COLOR";
            case "COLOR" -> "NONE";
            default -> "LOCK";
        };
        save();
    }

    public static int getOverlayRgb() {
        // Parses the six hex digits, so "FF3333" gives 0xFF3333.
        return Integer.parseInt(instance.overlayColor, 16);
    }

    public static void setOverlayRgb(int rgb) {
        // Masks off alpha and pads to six upper-case digits, so 0x12AB becomes "0012AB".
        instance.overlayColor = String.format("%06X", rgb & 0xFFFFFF);
        save();
    }

    public static int getOverlayOpacity() {
        return instance.overlayOpacity;
    }

    public static void setOverlayOpacity(int opacity) {
        // Clamps to the byte range, so 300 is stored as 255.
        instance.overlayOpacity = Math.max(0, Math.min(255, opacity));
        save();
    }

    public static boolean showInInventory() {
        return instance.showInInventory;
    }

    public static void toggleShowInInventory() {
        instance.showInInventory = !instance.showInInventory;
        save();
    }

    public static boolean showInHotbar() {
        return instance.showInHotbar;
    }

    public static void toggleShowInHotbar() {
        instance.showInHotbar = !instance.showInHotbar;
        save();
    }

    public static boolean lockOnTopLeft() {
        return "TOP_LEFT".equals(instance.lockPosition);
    }

    public static void toggleLockPosition() {
        // Any value other than TOP_LEFT flips to TOP_LEFT.
        instance.lockPosition = lockOnTopLeft() ? "TOP_RIGHT" : "TOP_LEFT";
        save();
    }

    public static boolean smallLockIcon() {
        return instance.smallLockIcon;
    }

    public static void toggleLockSize() {
        instance.smallLockIcon = !instance.smallLockIcon;
        save();
    }

    public static boolean altBypassEnabled() {
        return instance.altBypassEnabled;
    }

    public static void toggleAltBypass() {
        instance.altBypassEnabled = !instance.altBypassEnabled;
        save();
    }

    public static boolean animationsEnabled() {
        return instance.animationsEnabled;
    }

    public static void toggleAnimations() {
        instance.animationsEnabled = !instance.animationsEnabled;
        save();
    }

    private static String itemId(Item item) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        // A null registry key is stored as minecraft:air.
        return id == null ? "minecraft:air" : id.toString();
    }

    private static String stackKey(ItemStack stack) {
        // Count and component patch are both part of the key, so splitting or renaming a protected
        // stack yields a different key that no longer matches.
        return itemId(stack.getItem()) + "|count=" + stack.getCount()
                + "|" + stack.getComponentsPatch();
    }

    private static String nameKey(ItemStack stack) {
        // Uses the displayed name, so a renamed item and a default-named one of the same type give
        // different keys.
        return itemId(stack.getItem()) + "|" + stack.getHoverName().getString();
    }

    public static void tickSave() {
        // Nothing to do here: save() writes immediately.
    }

    private static void save() {
        writeNow();
    }

    /**
     * Writing to a temp file first leaves the main file whole if serialisation fails. The previous
     * file is copied to the backup before the temp file replaces it. Failures are logged rather
     * than thrown, so callers carry on with the in-memory state.
     */
    private static void writeNow() {
        try {
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(TEMP)) {
                GSON.toJson(instance, writer);
            }
            if (Files.exists(FILE)) {
                Files.copy(FILE, BACKUP, StandardCopyOption.REPLACE_EXISTING);
            }
            try {
                // Falls back to a plain replacing move when the atomic move throws.
                Files.move(TEMP, FILE, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException unsupportedAtomicMove) {
                Files.move(TEMP, FILE, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException exception) {
            LannoRexClient.LOGGER.error("Could not write {}", FILE, exception);
        }
    }
}
