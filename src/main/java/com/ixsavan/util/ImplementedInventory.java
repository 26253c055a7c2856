/*
 * Gives Container default methods that all read and write the single list returned by getItems, so
 * the slot count always equals the list size. removeItem and setItem call setChanged after a
 * change; removeItemNoUpdate and clearContent alter the list without calling it.
 */
package com.ixsavan.util;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A {@link Container} whose methods all work over {@link #getItems()}. Implementers supply the
 * list and {@code setChanged()}.
 */
public interface ImplementedInventory extends Container {

    NonNullList<ItemStack> getItems();

    @Override
    default int getContainerSize() {
        return getItems().size();
    }

    @Override
    default boolean isEmpty() {
        return getItems().stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    default ItemStack getItem(int slot) {
        return getItems().get(slot);
    }

    @Override
    default ItemStack removeItem(int slot, int amount) {
        // ContainerHelper returns EMPTY for an empty or out-of-range slot or for a non-positive
        // amount; otherwise it splits up to amount off the stored stack.
        ItemStack taken = ContainerHelper.removeItem(getItems(), slot, amount);
        if (!taken.isEmpty()) {
            setChanged();
        }
        return taken;
    }

    @Override
    default ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(getItems(), slot);
    }

    @Override
    default void setItem(int slot, ItemStack stack) {
        // The stack itself is stored and then clamped in place, so a stack of 70 diamonds is held
        // as 64.
        getItems().set(slot, stack);
        if (stack.getCount() > stack.getMaxStackSize()) {
            stack.setCount(stack.getMaxStackSize());
        }
        setChanged();
    }

    @Override
    default boolean stillValid(Player player) {
        // Always true; an implementer that needs a distance check must override this.
        return true;
    }

    @Override
    default void clearContent() {
        getItems().clear();
    }
}
