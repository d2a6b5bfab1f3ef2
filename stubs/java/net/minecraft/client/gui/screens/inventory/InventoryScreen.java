// Stand-in for Minecraft's InventoryScreen (Mojang): the player's own inventory, opened with E.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;

public final class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(Inventory inventory) {
        super(new InventoryMenu(inventory), Component.translatable("container.inventory"));
    }
}
