// Stand-in for Minecraft's BlockEntityType: a registered kind of block entity.
package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.types.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    // Blocks make their own block entities here, so neither the factory nor the blocks are kept.
    public static class Builder<T extends BlockEntity> {
        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... blocks) { return new Builder<>(); }

        public BlockEntityType<T> build(Type<?> dataType) { return new BlockEntityType<>(); }
    }
}
