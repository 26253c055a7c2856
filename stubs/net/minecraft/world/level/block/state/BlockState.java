// Stand-in for Minecraft's BlockState: a block with a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class BlockState {
    private final Block block;
    private final Map<BooleanProperty, Boolean> values;

    BlockState(Block block, Map<BooleanProperty, Boolean> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void onRemove(Level level, BlockPos pos, BlockState newState) { block.onRemove(this, level, pos, newState, false); }

    public Boolean getValue(BooleanProperty property) { return values.get(checked(property)); }

    /**
     * Each call builds a new state object, whereas Minecraft returns a shared cached state, so two
     * states with equal values here are not == and, with no equals override, not equal either.
     */
    public BlockState setValue(BooleanProperty property, Boolean value) {
        Map<BooleanProperty, Boolean> changed = new LinkedHashMap<>(values);
        changed.put(checked(property), value);
        return new BlockState(block, changed);
    }

    private BooleanProperty checked(BooleanProperty property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException(block + " has no property " + property.getName());
        return property;
    }

    public String toString() {
        StringBuilder text = new StringBuilder(String.valueOf(block));
        values.forEach((property, value) -> text.append('[').append(property.getName()).append('=').append(value).append(']'));
        return text.toString();
    }
}
