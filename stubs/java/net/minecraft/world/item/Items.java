// Stand-in for Minecraft's Items (Mojang): the items that the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace("air"));
    public static final Item DIAMOND_SWORD = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace("diamond_sword"));

    private Items() {
    }
}
