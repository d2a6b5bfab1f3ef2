// Stand-in for Minecraft's AbstractContainerMenu (Mojang): the slots that a container screen shows.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
}
