// Stand-in for Minecraft's MouseButtonEvent (Mojang): where the pointer is and which button
// (0 left, 1 right).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
