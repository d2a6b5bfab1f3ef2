// Stand-in for Minecraft's LocalPlayer (Mojang): the player in the stand-in world, with its
// inventory and the drop of the selected item.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class LocalPlayer {
    private final Inventory inventory = new Inventory();

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.getSelectedSlot());
    }

    /**
     * Takes one item, or the whole stack, out of the selected slot and throws it into the world.
     */
    public boolean drop(boolean fullStack) {
        ItemStack selected = getMainHandItem();
        if (selected.isEmpty()) return false;
        ItemStack dropped = selected.split(fullStack ? selected.getCount() : 1);
        if (selected.isEmpty()) inventory.setItem(inventory.getSelectedSlot(), ItemStack.EMPTY);
        System.out.println("dropped " + dropped + " from slot " + inventory.getSelectedSlot());
        return true;
    }
}
