// Stand-in for Minecraft's AbstractContainerMenu: slots and synced numbers of an open screen.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<ContainerData> data = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected static void checkContainerSize(Container container, int minSize) {
        if (container.getContainerSize() < minSize) throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + minSize);
    }

    protected static void checkContainerDataCount(ContainerData data, int minCount) {
        if (data.getCount() < minCount) throw new IllegalArgumentException("Container data count " + data.getCount() + " is smaller than expected " + minCount);
    }

    /**
     * Returns nothing here; Minecraft's returns the slot.
     */
    protected void addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
    }

    protected void addDataSlots(ContainerData values) { data.add(values); }

    // Copies the server menu's numbers into this (client) menu, as the game's sync does.
    public void syncDataFrom(AbstractContainerMenu server) {
        for (int d = 0; d < data.size(); d++) {
            for (int i = 0; i < data.get(d).getCount(); i++) data.get(d).set(i, server.data.get(d).get(i));
        }
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /**
     * The second pass here can fill several empty slots; Minecraft's stops after the first empty
     * slot it fills, and it merges only stackable items.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack in = slot.getItem();
                if (pass == 0 && !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack)) {
                    int move = Math.max(0, Math.min(stack.getCount(), slot.getMaxStackSize(in) - in.getCount()));
                    in.grow(move);
                    stack.shrink(move);
                    slot.setChanged();
                } else if (pass == 1 && in.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(slot.getMaxStackSize(stack)));
                }
            }
        }
        return stack.getCount() != before;
    }
}
