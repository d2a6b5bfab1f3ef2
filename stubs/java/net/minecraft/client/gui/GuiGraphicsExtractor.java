// Stand-in for Minecraft's GuiGraphicsExtractor (Mojang), in place of the renderer: each draw call
// is recorded as one readable line with its coordinates and colour. Text colours are ARGB, and text
// with a zero alpha byte is skipped, as the game does.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        lines.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void outline(int x, int y, int width, int height, int color) {
        lines.add(String.format("outline %d,%d size %dx%d #%08X", x, y, width, height, color));
    }

    public void text(Font font, Component text, int x, int y, int color) {
        if (color >>> 24 == 0) return;
        lines.add(String.format("text \"%s\" at %d,%d #%08X", text.getString(), x, y, color));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        if (color >>> 24 == 0) return;
        lines.add(String.format("text \"%s\" centred at %d,%d #%08X", text.getString(), x, y, color));
    }

    public void item(ItemStack stack, int x, int y) {
        lines.add(String.format("item %s at %d,%d", stack.getHoverName().getString(), x, y));
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        lines.add(String.format("count %d at %d,%d", stack.getCount(), x, y));
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        lines.add(String.format("tooltip \"%s\" at %d,%d", stack.getHoverName().getString(), x, y));
    }
}
