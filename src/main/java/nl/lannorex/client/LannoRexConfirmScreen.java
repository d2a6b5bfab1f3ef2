/*
 * Asks the player to confirm an action in a titled yes/no dialog; a yes runs the callback first,
 * and either answer then returns to the parent screen.
 */
package nl.lannorex.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class LannoRexConfirmScreen extends ConfirmScreen {
    public LannoRexConfirmScreen(Screen parent, Runnable confirmed) {
        super(result -> {
            if (result) confirmed.run();
            Minecraft.getInstance().gui.setScreen(parent);
        }, Component.translatable("screen.lannorex.confirm.title"), Component.empty());
    }
}
