// Stand-in for Minecraft's BuiltInRegistries: the game-wide registries, found by key too.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = new HashMap<>();

    public static final Registry<Item> ITEM = add(new Registry<>(Registries.ITEM, ResourceLocation.withDefaultNamespace("air")));
    public static final Registry<Block> BLOCK = add(new Registry<>(Registries.BLOCK, ResourceLocation.withDefaultNamespace("air")));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add(new Registry<>(Registries.BLOCK_ENTITY_TYPE, null));
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = add(new Registry<>(Registries.DATA_COMPONENT_TYPE, null));
    public static final Registry<MenuType<?>> MENU = add(new Registry<>(Registries.MENU, null));

    private BuiltInRegistries() {
    }

    public static <T> Registry<T> add(Registry<T> registry) {
        BY_KEY.put(registry.key(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = (Registry<T>) BY_KEY.get(key);
        if (registry == null) {
            throw new IllegalArgumentException("No registry " + key.location());
        }
        return registry;
    }
}
