// Stand-in for Minecraft's Item (Mojang): an item type, named from its registry id as the game's
// English names read ("diamond_sword" is "Diamond Sword").
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class Item {
    public Component getName() {
        return Component.literal(Arrays.stream(BuiltInRegistries.ITEM.getKey(this).path().split("_"))
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" ")));
    }
}
