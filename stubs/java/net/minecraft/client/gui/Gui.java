// Stand-in for Minecraft's Gui (Mojang): the open screen, laid out for the game window's GUI size.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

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
        if (screen != null) screen.init(width, height);
    }

    /**
     * Draws one frame with the pointer at mouseX, mouseY and returns its draw calls.
     */
    public GuiGraphicsExtractor render(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(width, height);
        if (screen != null) screen.extractRenderState(graphics, mouseX, mouseY, 0.0F);
        return graphics;
    }
}
