// Stand-in for Minecraft's DeltaTracker (Mojang): the frame's timing, which the stand-in game keeps
// at zero.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() { };
}
