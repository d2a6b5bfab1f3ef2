// Stand-in for Minecraft's Font (Mojang): the renderer stand-in writes text as it is, so a font
// carries nothing.
package net.minecraft.client.gui;

public final class Font {
}
