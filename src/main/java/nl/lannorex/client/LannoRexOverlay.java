/*
 * Draws the marker that flags a protected item slot, either as a translucent 16x16 fill in the
 * configured color or as a small lock drawn from filled rectangles, optionally with a pulsing
 * alpha. drawHotbar and drawSlots work out which player-inventory slots
 * LannoRexConfig.isProtectedAt reports as protected, turn each into screen coordinates and hand
 * them to draw, while drawPreview adds a dark backdrop for the settings screen. No state is kept
 * here: every call reads the current settings from LannoRexConfig, so a changed setting shows on
 * the next frame.
 */
package nl.lannorex.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class LannoRexOverlay {
    private LannoRexOverlay() {
    }

    /**
     * Nothing is drawn while the indicator is off, and lock mode wins over the color fill.
     * Otherwise the alpha is packed into the top byte above the RGB; with animations off, opacity
     * 128 and rgb 0xE53935 give 0x80E53935 over the whole 16x16 item area.
     */
    public static void draw(GuiGraphicsExtractor graphics, int x, int y) {
        if (!LannoRexConfig.showsIndicator()) {
            return;
        }

        if (LannoRexConfig.usesLockIcon()) {
            drawLock(graphics, x, y);
            return;
        }

        int rgb = LannoRexConfig.getOverlayRgb();
        int alpha = animatedAlpha(LannoRexConfig.getOverlayOpacity());
        graphics.fill(x, y, x + 16, y + 16, (alpha << 24) | rgb);
    }

    /**
     * Marks each protected hotbar slot, 0-8, at the game's hotbar item position.
     */
    public static void drawHotbar(GuiGraphicsExtractor graphics) {
        if (!LannoRexConfig.showInHotbar()) {
            return;
        }
        Inventory inventory = Minecraft.getInstance().player.getInventory();
        for (int slot = 0; slot < 9; slot++) {
            if (LannoRexConfig.isProtectedAt(inventory, slot)) {
                // Hotbar slots are 20 px apart from a left edge 90 px left of centre, plus 2 px to
                // reach the item area; with guiWidth 320, slot 0 lands at x 72 and slot 8 at x
                // 232, with y 19 px above the bottom.
                draw(graphics, graphics.guiWidth() / 2 - 90 + slot * 20 + 2, graphics.guiHeight() - 16 - 3);
            }
        }
    }

    /**
     * Marks each protected slot of a container screen that shows the player's own inventory.
     */
    public static void drawSlots(GuiGraphicsExtractor graphics, AbstractContainerScreen<?> screen) {
        if (!LannoRexConfig.showInInventory()) {
            return;
        }
        Inventory inventory = Minecraft.getInstance().player.getInventory();
        for (Slot slot : screen.getMenu().slots) {
            // The identity check skips slots backed by other containers such as a chest, and
            // getContainerSlot gives the index inside the player inventory rather than the menu
            // index. Slot x and y are relative to the screen's panel, so leftPos and topPos are
            // added.
            if (slot.container == inventory && LannoRexConfig.isProtectedAt(inventory, slot.getContainerSlot())) {
                draw(graphics, screen.leftPos + slot.x, screen.topPos + slot.y);
            }
        }
    }

    public static void drawPreview(GuiGraphicsExtractor graphics, int x, int y) {
        // The backdrop reaches 2 px past each side of the 16x16 item area, giving a 20x20 box.
        graphics.fill(x - 2, y - 2, x + 18, y + 18, 0xA0303030);
        draw(graphics, x, y);
    }

    private static void drawLock(GuiGraphicsExtractor graphics, int x, int y) {
        if (LannoRexConfig.smallLockIcon()) {
            drawSmallLock(graphics, x, y);
            return;
        }

        // The normal lock is 6 px wide, so x + 9 ends at x + 15 and stays inside the 16 px slot.
        int lockX = LannoRexConfig.lockOnTopLeft() ? x + 1 : x + 9;
        int rgb = LannoRexConfig.getOverlayRgb();
        int color = (animatedAlpha(255) << 24) | rgb;
        // Halving each channel with one shift would carry each channel's low bit into the next
        // one's top bit, and the 0x7F7F7F mask clears it; 0xE53935 becomes 0x729C9A, masked to
        // 0x721C1A, then made fully opaque.
        int outline = 0xFF000000 | ((rgb >> 1) & 0x7F7F7F);

        // The body outline is filled first and the inner fill drawn over it, leaving a 1 px darker
        // border; the shackle follows, and the keyhole comes last so it cuts through the fill.
        graphics.fill(lockX, y + 4, lockX + 6, y + 9, outline);
        graphics.fill(lockX + 1, y + 5, lockX + 5, y + 8, color);
        graphics.fill(lockX + 1, y + 1, lockX + 5, y + 3, color);
        graphics.fill(lockX, y + 2, lockX + 2, y + 5, color);
        graphics.fill(lockX + 4, y + 2, lockX + 6, y + 5, color);
        graphics.fill(lockX + 3, y + 6, lockX + 4, y + 8, outline);
    }

    private static void drawSmallLock(GuiGraphicsExtractor graphics, int x, int y) {
        // The small lock is 5 px wide, so x + 10 also ends at x +15.
        int lockX = LannoRexConfig.lockOnTopLeft() ? x + 1 : x + 10;
        int rgb = LannoRexConfig.getOverlayRgb();
        int color = (animatedAlpha(255) << 24) | rgb;
        int outline = 0xFF000000 | ((rgb >> 1) & 0x7F7F7F);

        graphics.fill(lockX, y + 4, lockX + 5, y + 8, outline);
        graphics.fill(lockX + 1, y + 5, lockX + 4, y + 7, color);
        graphics.fill(lockX + 1, y + 2, lockX + 4, y + 3, color);
        graphics.fill(lockX, y + 3, lockX + 2, y + 5, color);
        graphics.fill(lockX + 3, y + 3, lockX + 5, y + 5, color);
        graphics.fill(lockX + 2, y + 5, lockX + 3, y + 7, outline);
    }

    private static int animatedAlpha(int base) {
        if (!LannoRexConfig.animationsEnabled()) {
            return base;
        }

        // The sine is mapped into 0..1 with a period of about 1.4 seconds (2π × 220 ms), so alpha
        // swings between 65% and 100% of base.
        double wave = (Math.sin(System.currentTimeMillis() / 220.0) + 1.0) * 0.5;
        int alpha = (int) (base * (0.65 + wave * 0.35));

        // The floor of 32 keeps a faint marker visible; base 40 bottoms out at 26 and is raised to
        // 32.
        return Math.max(32, Math.min(255, alpha));
    }
}
