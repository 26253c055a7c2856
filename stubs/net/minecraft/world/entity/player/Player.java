// Stand-in for Minecraft's Player: an inventory and the menu it has open.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, UUID uuid) { super(level, uuid); }

    public Inventory getInventory() { return inventory; }

    public ItemStack getMainHandItem() { return inventory.getSelected(); }

    // Only the server side opens menus.
    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }
}
