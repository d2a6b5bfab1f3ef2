// Stand-in for Minecraft's AbstractContainerScreen (Mojang): a menu's slots drawn in a centred
// image. Its position, leftPos and topPos, is public here; the game keeps it protected.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    public int leftPos;
    public int topPos;
    private final T menu;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - 176) / 2;
        topPos = (height - 166) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(leftPos, topPos, leftPos + 176, topPos + 166, 0xFFC6C6C6);
        for (Slot slot : menu.slots) {
            if (slot.getItem().isEmpty()) continue;
            graphics.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
            graphics.itemDecorations(font, slot.getItem(), leftPos + slot.x, topPos + slot.y);
        }
    }
}
