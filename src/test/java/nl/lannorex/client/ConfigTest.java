/*
 * Tests how LannoRexConfig saves, repairs and reloads the settings file at Game.CONFIG, and how
 * its rules match inventory stacks. Most checks read the file back through Game.config, so they
 * test what reached the disk rather than only what is held in memory. A test that needs a given
 * file writes it first and then calls LannoRexConfig.load, because the loaded rules are only
 * replaced on load.
 */
package nl.lannorex.client;

import static nl.lannorex.client.Game.run;
import static nl.lannorex.client.Game.slot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The settings file and the protection rules kept in it.
 */
class ConfigTest {
    @BeforeEach
    void reset() throws IOException {
        // Runs before every test, so items, keys and settings left by an earlier test cannot
        // change the result.
        Game.reset();
    }

    @Test
    void changesAreSavedAtOnceAndBrokenFilesAreRestoredFromTheBackupOrLeftAlone() throws IOException {
        // Read before the toggle so the backup can be compared with the file as it was before the
        // save.
        String before = Files.readString(Game.CONFIG);
        LannoRexConfig.toggleLockSize();
        assertTrue(Game.config().get("smallLockIcon").getAsBoolean());
        // The backup holds the pre-toggle content, so a save puts the previous file aside before
        // it writes the new one.
        assertEquals(before, Files.readString(Game.BACKUP));
        Files.writeString(Game.CONFIG, "{broken");
        // The broken file is replaced from the backup, which still has smallLockIcon false from
        // before the toggle, and load writes that back to CONFIG.
        LannoRexConfig.load();
        assertFalse(LannoRexConfig.smallLockIcon());
        assertFalse(Game.config().get("smallLockIcon").getAsBoolean());
        Files.writeString(Game.CONFIG, "{broken");
        Files.writeString(Game.BACKUP, "[");
        // With both files unreadable, load falls back to the defaults in memory (overlay mode
        // LOCK) but rewrites neither file.
        LannoRexConfig.load();
        assertEquals("LOCK", LannoRexConfig.overlayMode());
        assertEquals("{broken", Files.readString(Game.CONFIG));
        assertEquals("[", Files.readString(Game.BACKUP));
    }

    @Test
    void unknownOrOutOfRangeValuesAreRepairedOnLoad() throws IOException {
        // Each value is unknown, null, of the wrong kind or out of range.
        Files.writeString(Game.CONFIG, "{\"protectionMode\": \"SIDEWAYS\", \"overlayMode\": null, \"overlayColor\": \"red\","
                + " \"overlayOpacity\": 300, \"lockPosition\": \"MIDDLE\", \"protectedItems\": null, \"slotLocks\": null}");
        LannoRexConfig.load();
        JsonObject config = Game.config();
        // The repaired values are read from the file, so load saves them: unknown and null enums
        // get their defaults, "red" becomes FF3333, and 300 is capped at 255 rather than reset to
        // the default 112.
        assertEquals("ITEM_TYPE", config.get("protectionMode").getAsString());
        assertEquals("LOCK", config.get("overlayMode").getAsString());
        assertEquals("FF3333", config.get("overlayColor").getAsString());
        assertEquals(255, config.get("overlayOpacity").getAsInt());
        assertEquals("TOP_RIGHT", config.get("lockPosition").getAsString());
        assertEquals("[]", config.get("protectedItems").toString());
        assertEquals("{}", config.get("slotLocks").toString());
    }

    @Test
    void rulesFromTheFileMatchTheirStacks() throws IOException {
        // One rule of each kind: an item id, an id with count and data, an id with a custom name,
        // and an id that counts only when enchanted.
        Files.writeString(Game.CONFIG, "{\"protectedItems\": [\"minecraft:apple\"], \"protectedStacks\": [\"minecraft:stone|count=16|{}\"],"
                + " \"protectedNames\": [\"minecraft:stick|Wand\"], \"protectedEnchantedItems\": [\"minecraft:bow\"]}");
        LannoRexConfig.load();
        // Slots 0 to 3 each match one rule; the plain bow and the unnamed stick are the controls.
        run("give 0 apple", "give 1 stone 16", "give 2 stick name=Wand", "give 3 bow enchanted", "give 4 bow", "give 5 stick");
        Inventory inventory = Minecraft.getInstance().player.getInventory();
        for (int protectedSlot = 0; protectedSlot < 4; protectedSlot++) {
            assertTrue(LannoRexConfig.isProtectedAt(inventory, protectedSlot));
        }
        assertFalse(LannoRexConfig.isProtectedAt(inventory, 4));
        assertFalse(LannoRexConfig.isProtectedAt(inventory, 5));
        // Leaves 15 stones, and the stack rule asks for count=16, so slot 1 is no longer
        // protected.
        slot(1).split(1);
        assertFalse(LannoRexConfig.isProtectedAt(inventory, 1));
        // A slot lock covers the very stack in the locked slot, not an equal one.
        LannoRexConfig.setSlotProtection(inventory, 5, true);
        assertTrue(LannoRexConfig.isProtectedStackOrSlot(inventory, slot(5)));
        assertFalse(LannoRexConfig.isProtectedStackOrSlot(inventory, new ItemStack(slot(5).getItem())));
    }

    @Test
    void rulesAreAddedByItemsAndStacksAndUnprotectingRemovesEveryMatchingRule() throws IOException {
        run("give 0 stick name=Wand", "give 1 dirt", "give 2 torch");
        LannoRexConfig.setItems(List.of(slot(1).getItem(), slot(2).getItem()), true);
        assertEquals(2, Game.config().getAsJsonArray("protectedItems").size());
        LannoRexConfig.setItems(List.of(slot(1).getItem()), false);
        assertEquals("[\"minecraft:torch\"]", Game.config().get("protectedItems").toString());
        LannoRexConfig.toggleStack(slot(0));
        // In the default ITEM_TYPE mode, toggling the named stack protects its item type, as the
        // check on the Item shows.
        assertTrue(LannoRexConfig.isProtected(slot(0).getItem()));
        LannoRexConfig.toggleStack(slot(0));
        assertFalse(LannoRexConfig.isProtected(slot(0)));
        // Both an item rule and a name rule match the named stick in slot 0.
        Files.writeString(Game.CONFIG, "{\"protectedItems\": [\"minecraft:stick\"], \"protectedNames\": [\"minecraft:stick|Wand\"]}");
        LannoRexConfig.load();
        // Both rules must go, or either one left behind would still protect the stick.
        LannoRexConfig.setStackProtection(slot(0), false);
        assertFalse(LannoRexConfig.isProtected(slot(0)));
    }
}
