/*
 * Defines the analyzer block, which carries a lit/unlit state flag and owns an AnalyzerBlockEntity
 * that does the actual work. The block connects that entity to the game: it creates it, gives it a
 * ticker on the server only, opens its menu on use, records the placer as owner, and drops its
 * contents when the block is really removed. Only the default value of ANALYZING is set here.
 * onRemove ignores state changes that keep the same block, so toggling the flag does not spill
 * items.
 */
package com.ixsavan.block;

import com.ixsavan.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * The Analyzer block. {@link #ANALYZING} is lit while an analysis makes progress.
 */
public class AnalyzerBlock extends Block implements EntityBlock {

    public static final BooleanProperty ANALYZING = BooleanProperty.create("analyzing");

    public AnalyzerBlock(Properties properties) {
        super(properties);
        // Every placed analyzer starts unlit until its state is changed to true.
        registerDefaultState(stateDefinition.any().setValue(ANALYZING, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ANALYZING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AnalyzerBlockEntity(pos, state);
    }

    /** Analysis runs on the server only. */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null for any other entity type keeps the unchecked cast in the lambda from
        // failing, and on the client no ticker runs at all.
        if (level.isClientSide || type != ModBlockEntities.ANALYZER.get()) {
            return null;
        }
        return (l, pos, s, be) -> AnalyzerBlockEntity.tick(l, pos, s, (AnalyzerBlockEntity) be);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        // Only the server opens the menu. sidedSuccess gives SUCCESS on the client and CONSUME on
        // the server, so both sides stop further handling of the click.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof AnalyzerBlockEntity analyzer) {
            player.openMenu(analyzer);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Whoever places the analyzer owns it until another player opens it. */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // When nothing living placed the block, no owner is recorded here.
        if (placer != null && level.getBlockEntity(pos) instanceof AnalyzerBlockEntity analyzer) {
            analyzer.setOwner(placer.getUUID());
        }
    }

    /** Breaking the block drops the photograph and the rewards; a lit/unlit change keeps them. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Blocks are compared rather than whole states, so a change of ANALYZING alone keeps the
        // entity's items. dropContents takes a Container, which the analyzer entity is.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof AnalyzerBlockEntity analyzer) {
            Containers.dropContents(level, pos, analyzer);
        }
        // The drop happens before super, while the block entity is still there to read.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
