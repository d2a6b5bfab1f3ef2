// Stand-in for Minecraft's Gui (Mojang): the open screen, laid out for the game window's GUI size,
// and, with no screen open, the HUD's hotbar.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;

public final class Gui {
    private final int width;
    private final int height;
    private Screen screen;

    public Gui(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Screen screen() {
        return screen;
    }

    /**
     * Null closes the open screen and returns to the game.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen == null) return;
        ScreenEvents.afterRender(screen).listeners().clear();
        screen.init(width, height);
        ScreenEvents.AFTER_INIT.listeners().forEach(listener -> listener.afterInit(Minecraft.getInstance(), screen, width, height));
    }

    /**
     * Draws one frame with the pointer at mouseX, mouseY and returns its draw calls: the open
     * screen, or else the nine hotbar items, each followed by the listeners of its event.
     */
    public GuiGraphicsExtractor render(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(width, height);
        if (screen != null) {
            screen.extractRenderState(graphics, mouseX, mouseY, 0.0F);
            ScreenEvents.afterRender(screen).listeners().forEach(listener -> listener.afterRender(screen, graphics, mouseX, mouseY, 0.0F));
            return graphics;
        }
        Minecraft minecraft = Minecraft.getInstance();
        for (int slot = 0; slot < 9; slot++) {
            ItemStack stack = minecraft.player.getInventory().getItem(slot);
            if (stack.isEmpty()) continue;
            int x = width / 2 - 90 + slot * 20 + 2;
            graphics.item(stack, x, height - 16 - 3);
            graphics.itemDecorations(minecraft.font, stack, x, height - 16 - 3);
        }
        HudRenderCallback.EVENT.listeners().forEach(listener -> listener.onHudRender(graphics, DeltaTracker.ZERO));
        return graphics;
    }
}
