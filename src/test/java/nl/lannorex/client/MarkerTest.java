/*
 * Tests where the protection marker is drawn and how it looks, by looking for draw calls in the
 * text that Game.render returns and in what LannoRexOverlay.draw writes over one 16x16 slot. Each
 * call is a line such as "fill x1,y1 to x2,y2 #AARRGGBB", so a position and a colour can be
 * checked as one string. Settings changed through LannoRexConfig show in the next frame.
 */
package nl.lannorex.client;

import static nl.lannorex.client.Game.render;
import static nl.lannorex.client.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The protection marker: where it is drawn, and what it looks like in each mode.
 */
class MarkerTest {
    // The lock's rim at the top right of hotbar slots 0 and 1, and of the inventory screen's
    // hotbar slots 0 and 1.
    private static final String HOTBAR_0 = "fill 134,225 to 140,230 #FF7F1919";
    /**
     * Hotbar item x is 427/2 - 90 + slot*20 + 2, so 125 for slot 0 and 145 for slot 1, and y is
     * 240 - 19 = 221; the lock spans x+9 to x+15 and y+4 to y+9, as drawn() shows at 0,0. With no
     * colour suffix, these strings match a fill in any colour.
     */
    private static final String HOTBAR_1 = "fill 154,225 to 160,230";
    private static final String INVENTORY_0 = "fill 142,183 to 148,188 #FF7F1919";
    private static final String INVENTORY_1 = "fill 160,183 to 166,188";

    @BeforeEach
    void reset() throws IOException {
        Game.reset();
    }

    @Test
    void markerShowsOverProtectedHotbarAndInventorySlotsAsSet() {
        run("give 0 diamond_sword", "give 1 stone");
        LannoRexConfig.toggle(Items.DIAMOND_SWORD);
        // Only the sword's item type is protected, so slot 1's stone has no marker.
        assertTrue(render().contains(HOTBAR_0));
        assertFalse(render().contains(HOTBAR_1));
        run("inventory");
        assertTrue(render().contains(INVENTORY_0));
        assertFalse(render().contains(INVENTORY_1));
        // Only the player's own slots: the crafting slots are not its slots 0-4.
        assertEquals(2, render().lines().filter(line -> line.endsWith("#FF7F1919")).count());
        // The hotbar setting does not affect the inventory screen.
        LannoRexConfig.toggleShowInHotbar();
        assertTrue(render().contains(INVENTORY_0));
        run("press ESCAPE");
        // Back in the game with the hotbar marker off, nothing is drawn.
        assertFalse(render().contains(HOTBAR_0));
        LannoRexConfig.toggleShowInHotbar();
        LannoRexConfig.toggleShowInInventory();
        // Each setting affects only its own place: the hotbar shows again while the inventory
        // screen does not.
        assertTrue(render().contains(HOTBAR_0));
        run("inventory");
        assertFalse(render().contains(INVENTORY_0));
    }

    @Test
    void markerIsALockOrAColourFillOrNothing() {
        // Default: a 7x6 lock at the top right, x 9 to 15 and y 4 to 9.
        assertEquals("fill 9,4 to 15,9 #FF7F1919", drawn().get(0));
        LannoRexConfig.toggleLockPosition();
        assertEquals("fill 1,4 to 7,9 #FF7F1919", drawn().get(0));
        LannoRexConfig.toggleLockSize();
        // The small lock is 6 wide and 5 high, so at the top right it starts at x 10 to keep its
        // right edge at 15.
        assertEquals("fill 1,4 to 6,8 #FF7F1919", drawn().get(0));
        LannoRexConfig.toggleLockPosition();
        assertEquals("fill 10,4 to 15,8 #FF7F1919", drawn().get(0));
        LannoRexConfig.toggleOverlayMode();
        // The fill mode covers the whole slot in FF3333 with alpha 0x70, which is the default
        // opacity of 112.
        assertEquals(List.of("fill 0,0 to 16,16 #70FF3333"), drawn());
        // The pulse keeps even a transparent fill at alpha 32.
        LannoRexConfig.setOverlayOpacity(0);
        LannoRexConfig.toggleAnimations();
        assertEquals(List.of("fill 0,0 to 16,16 #20FF3333"), drawn());
        LannoRexConfig.toggleOverlayMode();
        // The third mode draws nothing at all.
        assertEquals(List.of(), drawn());
    }

    private static List<String> drawn() {
        // A 16x16 area drawn at 0,0, so every coordinate is an offset within the slot.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(16, 16);
        LannoRexOverlay.draw(graphics, 0, 0);
        return graphics.lines;
    }
}
