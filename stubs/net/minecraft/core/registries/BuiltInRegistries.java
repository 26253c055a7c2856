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

/**
 * These registries are never frozen, so Registry.register accepts new entries at any time, unlike
 * Minecraft, which throws once its built-in registries are frozen after bootstrap.
 */
public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = new HashMap<>();
    public static final Registry<Item> ITEM = add(Registries.ITEM, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<Block> BLOCK = add(Registries.BLOCK, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = byKey(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = byKey(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<MenuType<?>> MENU = byKey(Registries.MENU);

    private static <T> Registry<T> add(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        Registry<T> registry = new Registry<>(defaultId);
        BY_KEY.put(key, registry);
        return registry;
    }

    // A registry without a default (NeoForge's too) is made the first time its key is asked for.
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) BY_KEY.computeIfAbsent(key, k -> new Registry<>(null));
    }
}
