// Stand-in for Minecraft's ContainerHelper: slot moves and saving a slot list to NBT.
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0 ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }

    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
    }

    // Every slot is saved, empty ones too, so the list's order gives the slots.
    public static void saveAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        // Minecraft instead saves only non-empty stacks, each tagged with a Slot byte, so saves
        // made here and by the game differ in layout.
        tag.put("Items", ItemStack.CODEC.listOf().encodeStart(RegistryOps.create(NbtOps.INSTANCE, registries), items).getOrThrow());
    }

    public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        List<ItemStack> loaded = ItemStack.CODEC.listOf().parse(RegistryOps.create(NbtOps.INSTANCE, registries), tag.get("Items")).result().orElse(List.of());
        for (int i = 0; i < Math.min(items.size(), loaded.size()); i++) items.set(i, loaded.get(i));
    }
}
