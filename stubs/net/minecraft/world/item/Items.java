// Stand-in for Minecraft's Items: the vanilla items the mod and its data name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air");
    public static final Item DIAMOND = register("diamond");
    public static final Item EMERALD = register("emerald");
    public static final Item ECHO_SHARD = register("echo_shard");
    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item IRON_INGOT = register("iron_ingot");

    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
