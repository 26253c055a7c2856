// Stand-in for Exposure's Lightroom block entity: prints film frames, but only in enough light.
package io.github.mortuusars.exposure.world.block.entity;

import io.github.mortuusars.exposure.Exposure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LightroomBlockEntity extends BlockEntity implements net.minecraft.world.Container {
    public static final int FILM_SLOT = 0;
    /** Printing needs at least this much light at the Lightroom. */
    public static final int MIN_LIGHT_LEVEL = 1;

    private final SimpleContainer items = new SimpleContainer(2);
    private int selectedFrame;

    public LightroomBlockEntity(BlockPos pos, BlockState state) {
        super(Exposure.LIGHTROOM.get(), pos, state);
    }

    public int getSelectedFrameIndex() {
        return selectedFrame;
    }

    public void setSelectedFrame(int index) {
        this.selectedFrame = index;
    }

    /** Whether a print may start now; the mod's mixin lets cosmic frames print in the dark. */
    public boolean hasSufficientLightLevel() {
        return level != null && level.getMaxLocalRawBrightness(worldPosition) >= MIN_LIGHT_LEVEL;
    }

    @Override
    public int getContainerSize() {
        return items.getContainerSize();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.getItem(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return items.removeItem(slot, amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return items.removeItemNoUpdate(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.setItem(slot, stack);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        items.clearContent();
    }
}
