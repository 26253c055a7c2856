// Stand-in for Minecraft's MenuType: makes the client-side form of a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    /**
     * requiredFeatures is ignored here, while Minecraft keeps it to gate the menu type.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) { this.constructor = constructor; }

    public T create(int syncId, Inventory playerInventory) { return constructor.create(syncId, playerInventory); }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int syncId, Inventory playerInventory);
    }
}
