/*
 * Tests what the key mappings and the tick handler do: G opens the menu, Q drops only stacks that
 * are not protected, and holding both overrides drops one item even so. Presses only queue clicks
 * and set the down state; the effects happen on the next "tick" command, so most steps end with
 * one. Clicks at fixed points use the menu layout in the 427x240 GUI.
 */
package nl.lannorex.client;

import static nl.lannorex.client.Game.run;
import static nl.lannorex.client.Game.screen;
import static nl.lannorex.client.Game.slot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the key mappings and the tick handler.
 */
class KeysTest {
    @BeforeEach
    void reset() throws IOException {
        Game.reset();
        // The overrides have no default key (-1 in StartTest), so each test binds them to the two
        // Alt keys.
        run("bind key.lannorex.drop_override_one LEFT_ALT", "bind key.lannorex.drop_override_two RIGHT_ALT");
    }

    @Test
    void menuKeyOpensMenuOverTheOpenScreenAndDoneReturnsToIt() {
        run("press G", "release G", "tick");
        assertInstanceOf(LannoRexMenuScreen.class, screen());
        // 213,220 is the menu's Done button; with no screen under the menu it returns to the game.
        run("click 213 220");
        assertNull(screen());
        // The press is queued before the inventory opens; the tick after it opens the menu.
        run("press G", "release G", "inventory", "tick");
        assertInstanceOf(LannoRexMenuScreen.class, screen());
        run("click 213 220");
        assertInstanceOf(InventoryScreen.class, screen());
    }

    @Test
    void modMenuFactoryOpensMenuOverTheModList() {
        // Opens the menu through the ConfigScreenFactory with the mod list as its parent, which
        // Done then restores.
        run("modmenu");
        assertInstanceOf(LannoRexMenuScreen.class, screen());
        run("click 213 220");
        assertEquals("Mods", screen().getTitle().getString());
    }

    @Test
    void dropKeyDropsOnlyUnprotectedItemsUnlessBothOverridesAreHeld() {
        // An unprotected stack loses one item per click: 9 becomes 8.
        run("give 0 stone 9", "press Q", "release Q", "tick");
        assertEquals(8, slot(0).getCount());
        LannoRexConfig.toggle(slot(0).getItem());
        // Two queued clicks on a protected item type: neither drops anything.
        run("press Q", "release Q", "press Q", "release Q", "tick");
        assertEquals(8, slot(0).getCount());
        LannoRexConfig.toggle(slot(0).getItem());
        // With the item rule removed, a slot lock on slot 0 blocks the drop on its own.
        LannoRexConfig.setSlotProtection(Minecraft.getInstance().player.getInventory(), 0, true);
        run("press Q", "release Q", "tick");
        assertEquals(8, slot(0).getCount());
        // The chord drops one on the tick it is pressed; the drop key then drops as usual.
        run("press LEFT_ALT", "press RIGHT_ALT", "tick", "press Q", "release Q", "tick");
        // 8 less one from the chord and one from Q, which drops while both overrides are still
        // held.
        assertEquals(6, slot(0).getCount());
    }

    @Test
    void overrideChordDropsOncePerPressButNotFromScreens() {
        run("give 0 stone 9");
        LannoRexConfig.toggle(slot(0).getItem());
        // The chord is held through two ticks but drops only once: 9 becomes 8.
        run("press LEFT_ALT", "press RIGHT_ALT", "tick", "tick");
        assertEquals(8, slot(0).getCount());
        // Releasing one override and pressing it again arms the chord for one more drop: 7.
        run("release RIGHT_ALT", "tick", "press RIGHT_ALT", "tick");
        assertEquals(7, slot(0).getCount());
        // The press made while the inventory screen is open drops nothing, and still nothing once
        // Escape closes the screen while the chord is held.
        run("release RIGHT_ALT", "tick", "press RIGHT_ALT", "inventory", "tick", "press ESCAPE", "tick");
        assertEquals(7, slot(0).getCount());
    }

    @Test
    void slotLockIsReleasedWhenAnotherItemTakesTheSlotButNotWhenItIsEmptied() throws IOException {
        // 213,88 opens the inventory lock screen from the menu.
        run("give 0 diamond_sword", "give 1 diamond", "press G", "release G", "tick", "click 213 88");
        // Mode button to EXACT_STACK, then hotbar slots 0 and 1.
        run("click 213 52", "click 120 155", "click 142 155", "press ESCAPE", "press ESCAPE", "press Q", "release Q", "tick");
        assertEquals(Items.DIAMOND_SWORD, slot(0).getItem());
        // Slot 0 gets another item and slot 1 is only emptied; the tick releases the first lock
        // and keeps the second.
        run("clear 0", "give 0 stone", "clear 1", "tick");
        JsonObject locks = Game.config().getAsJsonObject("slotLocks");
        assertFalse(locks.has("0"));
        assertTrue(locks.has("1"));
        // The single stone in the released slot 0 is dropped, emptying it.
        run("press Q", "release Q", "tick");
        assertTrue(slot(0).isEmpty());
    }
}
