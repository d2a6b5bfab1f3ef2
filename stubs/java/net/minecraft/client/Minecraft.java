// Stand-in for Minecraft's client (Mojang): the one game instance with its GUI, options, font and
// player. Its window is 854x480 pixels at GUI scale 2.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui(427, 240);
    public final Options options = new Options();
    public final Font font = new Font();
    public LocalPlayer player;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
