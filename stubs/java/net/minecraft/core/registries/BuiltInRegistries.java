// Stand-in for Minecraft's BuiltInRegistries (Mojang): an item registry with a small fixed set of
// the game's items, in the game's order.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        for (String id : new String[] {"air", "stone", "dirt", "cobblestone", "oak_planks", "oak_log", "torch",
                "coal", "iron_ingot", "gold_ingot", "diamond", "emerald", "stick", "bread", "apple", "bow",
                "arrow", "shield", "iron_pickaxe", "diamond_pickaxe", "diamond_sword", "netherite_sword",
                "diamond_helmet", "elytra", "totem_of_undying"}) {
            ITEM.register(Identifier.withDefaultNamespace(id), new Item());
        }
    }

    private BuiltInRegistries() {
    }

    public static final class Registry<T> {
        private final Map<Identifier, T> byId = new LinkedHashMap<>();
        private final Map<T, Identifier> keys = new HashMap<>();

        void register(Identifier id, T value) {
            byId.put(id, value);
            keys.put(value, id);
        }

        public Identifier getKey(T value) {
            return keys.get(value);
        }

        /**
         * Unknown ids give null here; the game's item registry is defaulted to air and gives air
         * instead.
         */
        public T getValue(Identifier id) {
            return byId.get(id);
        }

        public Stream<T> stream() {
            return byId.values().stream();
        }
    }
}
