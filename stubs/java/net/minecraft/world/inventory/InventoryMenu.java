// Stand-in for Minecraft's InventoryMenu (Mojang): the player's inventory with the game's slot
// layout; the crafting grid and its result are empty here.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        Container crafting = slot -> ItemStack.EMPTY;
        slots.add(new Slot(crafting, 0, 154, 28));
        for (int i = 0; i < 4; i++) slots.add(new Slot(crafting, i + 1, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) slots.add(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 27; i++) slots.add(new Slot(inventory, i + 9, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) slots.add(new Slot(inventory, i, 8 + i * 18, 142));
        slots.add(new Slot(inventory, 40, 77, 62));
    }
}
