/*
 * Root menu opened by the menu key, with three stacked buttons leading to the inventory, item and
 * settings screens, plus a done button. Each sub-screen gets this menu as its parent, so backing
 * out of it returns here. Closing this menu restores the screen that was open when it was opened.
 */
package nl.lannorex.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class LannoRexMenuScreen extends Screen {
    private final Screen parent;

    public LannoRexMenuScreen(Screen parent) {
        super(Component.translatable("screen.lannorex.menu.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int x = width / 2 - 100;
        // Places the three 20-pixel buttons 24 pixels apart near mid-height.
        int y = height / 2 - 42;
        addRenderableWidget(Button.builder(Component.translatable("screen.lannorex.menu.inventory"),
                button -> minecraft.gui.setScreen(new LannoRexInventoryScreen(this)))
                .bounds(x, y, 200, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("screen.lannorex.menu.items"),
                button -> minecraft.gui.setScreen(new LannoRexScreen(this)))
                .bounds(x, y + 24, 200, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("screen.lannorex.menu.settings"),
                button -> minecraft.gui.setScreen(new LannoRexSettingsScreen(this)))
                .bounds(x, y + 48, 200, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(x + 25, height - 30, 150, 20).build());
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().gui.setScreen(parent);
    }
}
