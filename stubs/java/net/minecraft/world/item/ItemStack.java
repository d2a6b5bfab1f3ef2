// Stand-in for Minecraft's ItemStack (Mojang): an item with a count, an optional custom name and an
// enchanted flag, the two components that the stand-in game sets.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0, null, false);

    private final Item item;
    private final Component customName;
    private final boolean enchanted;
    private int count;

    public ItemStack(Item item) {
        this(item, 1, null, false);
    }

    public ItemStack(Item item, int count, Component customName, boolean enchanted) {
        this.item = item;
        this.count = count;
        this.customName = customName;
        this.enchanted = enchanted;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    /**
     * Takes up to amount items off this stack into a new one with the same components.
     */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        count -= taken;
        return new ItemStack(item, taken, customName, enchanted);
    }

    public boolean isEnchanted() {
        return enchanted;
    }

    public Component getHoverName() {
        return customName != null ? customName : item.getName();
    }

    /**
     * The components set on this stack beyond its item's defaults, as the game prints them.
     */
    public String getComponentsPatch() {
        List<String> patch = new ArrayList<>();
        if (customName != null) patch.add("minecraft:custom_name=>" + customName.getString());
        if (enchanted) patch.add("minecraft:enchantment_glint_override=>true");
        return "{" + String.join(", ", patch) + "}";
    }

    @Override
    public String toString() {
        return getCount() + " " + getHoverName().getString() + (customName != null || enchanted ? " " + getComponentsPatch() : "");
    }
}
