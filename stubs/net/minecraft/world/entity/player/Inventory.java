// Stand-in for Minecraft's player Inventory: 36 slots, the first nine the hotbar.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public Inventory() { super(36); }

    // Nothing changes the hotbar selection here, so it stays on the first slot.
    public ItemStack getSelected() { return items.get(0); }

    /**
     * Only empty slots are filled here, unlike Minecraft, which first tops up matching stacks.
     */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
                return true;
            }
        }
        return false;
    }
}
