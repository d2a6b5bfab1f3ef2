/*
 * Tests the menu and the screens it opens by clicking fixed points of the 427x240 layout and
 * typing text, then checking the open screen, the rendered text and the saved settings. Every test
 * starts from a reset with the menu already open by G and a tick. The menu buttons sit at x 213, y
 * 88 for slot locks, 112 for items and 136 for marker settings, and each screen's back button
 * brings the menu back.
 */
package nl.lannorex.client;

import static nl.lannorex.client.Game.render;
import static nl.lannorex.client.Game.run;
import static nl.lannorex.client.Game.screen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The menu and the three screens it opens, used by clicks on their drawn layout (427x240).
 */
class ScreensTest {
    @BeforeEach
    void openMenu() throws IOException {
        Game.reset();
        run("press G", "release G", "tick");
    }

    @Test
    void menuButtonsOpenTheirScreensAndBackReturnsToTheMenu() {
        run("click 213 88");
        assertInstanceOf(LannoRexInventoryScreen.class, screen());
        assertTrue(render().contains("text \"Lock Inventory Slots\" centred at 213,18 #FFFFFFFF"));
        assertTrue(render().contains("\"Click or drag over items to protect or release them\""));
        // 292,222 is the back button of the lock and items screens; the settings screen's is at
        // 213,222.
        run("click 292 222", "click 213 112");
        assertInstanceOf(LannoRexScreen.class, screen());
        run("click 292 222", "click 213 136");
        assertInstanceOf(LannoRexSettingsScreen.class, screen());
        assertTrue(render().contains("text \"Marker Settings\" centred at 213,12 #FFFFFFFF"));
        run("click 213 222");
        assertInstanceOf(LannoRexMenuScreen.class, screen());
    }

    @Test
    void itemsScreenSearchesTogglesFiltersAndResetsOnlyOnYes() throws IOException {
        // The query is matched against item names, so both swords show and Stone does not.
        run("click 213 112", "type sword");
        assertTrue(render().contains("\"Diamond Sword - Allowed\""));
        assertTrue(render().contains("\"Netherite Sword - Allowed\""));
        assertFalse(render().contains("Stone"));
        // 213,60 is the first row of the list, Diamond Sword; the toggle is saved at once.
        run("click 213 60");
        assertTrue(render().contains("\"Diamond Sword - Protected\""));
        assertEquals("[\"minecraft:diamond_sword\"]", Game.config().get("protectedItems").toString());
        // 134,222 asks to reset all items and opens the confirm screen.
        run("click 134 222");
        assertInstanceOf(LannoRexConfirmScreen.class, screen());
        // 293,146 answers no: the single protected item stays.
        run("click 293 146");
        assertEquals(1, Game.config().getAsJsonArray("protectedItems").size());
        // 133,146 answers yes: the list is cleared and the items screen comes back.
        run("click 134 222", "click 133 146");
        assertInstanceOf(LannoRexScreen.class, screen());
        assertEquals(0, Game.config().getAsJsonArray("protectedItems").size());
        // The search box keeps its query after the confirm screen. Protected-only filter: an item
        // leaves it once it is no longer protected.
        assertTrue(render().contains("text \"sword\""));
        // Protects the sword again, then 323,40 shows protected items only, which hides the
        // Netherite Sword.
        run("click 213 60", "click 323 40");
        assertTrue(render().contains("\"Diamond Sword - Protected\""));
        assertFalse(render().contains("Netherite"));
        run("click 213 60");
        assertFalse(render().contains("Diamond Sword"));
        // A namespaced query is matched against ids, and minecraft:cobblestone does not contain
        // minecraft:sto.
        run("press ESCAPE", "click 213 112", "type minecraft:sto");
        assertTrue(render().contains("\"Stone - Allowed\""));
        assertFalse(render().contains("Cobblestone"));
    }

    @Test
    void inventoryScreenProtectsItemsByClickAndDragAndLocksSlotsInExactStackMode() throws IOException {
        run("give 0 stone 5", "give 1 diamond", "give 2 apple", "click 213 88");
        // Hotbar slots 0, 1 and 2 are at x 114, 136 and 158, y 149.
        run("click 120 155", "drag 142 155", "drag 140 155", "drag 164 155", "release-mouse 164 155");
        assertEquals(3, Game.config().getAsJsonArray("protectedItems").size());
        // Starting on a protected slot releases it, and the drag applies the same action to slot
        // 1, leaving only the apple.
        run("click 120 155", "drag 142 155", "release-mouse 142 155");
        assertEquals("[\"minecraft:apple\"]", Game.config().get("protectedItems").toString());
        // 213,52 switches the mode to EXACT_STACK; a click then locks slot 0 to its stone and
        // leaves the item rules untouched.
        run("click 213 52", "click 120 155", "release-mouse 120 155");
        assertEquals("EXACT_STACK", Game.config().get("protectionMode").getAsString());
        assertEquals("{\"0\":\"minecraft:stone\"}", Game.config().get("slotLocks").toString());
        assertEquals("[\"minecraft:apple\"]", Game.config().get("protectedItems").toString());
    }

    @Test
    void settingsModeShowsItsOwnWidgetsAndColourControlsSaveTheirValues() throws IOException {
        run("click 213 136");
        assertTrue(render().contains("Lock: Top Right"));
        assertFalse(render().contains("Opacity"));
        // 122,130 picks a preset colour, E53935.
        run("click 122 130");
        assertEquals("E53935", Game.config().get("overlayColor").getAsString());
        // Top-left corner of the colour square: no saturation, full brightness.
        run("click 117 148");
        assertEquals("FFFFFF", Game.config().get("overlayColor").getAsString());
        // 213,36 cycles the marker mode; the fill mode shows an opacity slider in place of the
        // lock controls.
        run("click 213 36");
        assertTrue(render().contains("Opacity"));
        assertFalse(render().contains("Lock: Top Right"));
        // The middle of the opacity slider gives 128.
        run("click 213 108");
        assertEquals(128, Game.config().get("overlayOpacity").getAsInt());
        run("click 213 36");
        assertEquals("NONE", Game.config().get("overlayMode").getAsString());
        assertFalse(render().contains("Opacity") || render().contains("Lock:") || render().contains("Pulse"));
        // A third click wraps around to LOCK, so there are three modes.
        run("click 213 36");
        assertEquals("LOCK", Game.config().get("overlayMode").getAsString());
    }
}
