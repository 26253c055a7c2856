// Stand-in for Minecraft's SimpleContainer: a plain list of slots.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    // Public for the player Inventory, whose items the host reads.
    public final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { items = NonNullList.withSize(size, ItemStack.EMPTY); }

    public int getContainerSize() { return items.size(); }

    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }

    public ItemStack getItem(int slot) { return items.get(slot); }

    public ItemStack removeItem(int slot, int amount) { return ContainerHelper.removeItem(items, slot, amount); }

    public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); }

    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    /**
     * No listeners are notified here, unlike Minecraft's SimpleContainer.
     */
    public void setChanged() { }

    public boolean stillValid(Player player) { return true; }

    public void clearContent() { items.clear(); }
}
