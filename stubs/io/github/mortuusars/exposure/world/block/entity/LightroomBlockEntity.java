// Stand-in for Exposure's Lightroom block entity: prints film frames, but only in light.
package io.github.mortuusars.exposure.world.block.entity;

import io.github.mortuusars.exposure.Exposure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LightroomBlockEntity extends BlockEntity implements Container {
    public static final int FILM_SLOT = 0;
    private final SimpleContainer items = new SimpleContainer(2);
    private int selectedFrame;

    public LightroomBlockEntity(BlockPos pos, BlockState state) { super(Exposure.LIGHTROOM, pos, state); }

    public int getSelectedFrameIndex() { return selectedFrame; }

    public void setSelectedFrame(int index) { selectedFrame = index; }

    // Whether a print may start now; the mod's mixin lets cosmic frames print in the dark.
    public boolean hasSufficientLightLevel() { return level != null && level.getMaxLocalRawBrightness(worldPosition) > 0; }

    public int getContainerSize() { return items.getContainerSize(); }

    public boolean isEmpty() { return items.isEmpty(); }

    public ItemStack getItem(int slot) { return items.getItem(slot); }

    public ItemStack removeItem(int slot, int amount) { return items.removeItem(slot, amount); }

    public ItemStack removeItemNoUpdate(int slot) { return items.removeItemNoUpdate(slot); }

    public void setItem(int slot, ItemStack stack) { items.setItem(slot, stack); }

    public boolean stillValid(Player player) { return true; }

    public void clearContent() { items.clearContent(); }
}
