// Stand-in for Minecraft's Level: block states, block entities, entities and time of one dimension.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    protected long dayTime;
    protected long gameTime;
    private final Map<BlockPos, BlockState> states = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public boolean isClientSide() { return isClientSide; }

    /**
     * Always the overworld key here, whatever the level; Minecraft returns the key of each level's
     * own dimension.
     */
    public ResourceKey<Level> dimension() { return OVERWORLD; }

    public long getDayTime() { return dayTime; }

    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    public long getGameTime() { return gameTime; }

    // Sky light only: full by day, none at night (13000-23000 of each day).
    public int getMaxLocalRawBrightness(BlockPos pos) {
        long time = dayTime % 24000L;
        return time >= 13000L && time <= 23000L ? 0 : 15;
    }

    public RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }

    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /**
     * Flags are ignored here, and no neighbour updates, onPlace call or client sync happen, unlike
     * Minecraft, where the flags decide those.
     */
    public void setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        states.put(pos, state);
        if (old.is(state.getBlock())) {
            if (blockEntities.containsKey(pos)) blockEntities.get(pos).setBlockState(state);
        } else {
            old.onRemove(this, pos, state);
            if (state.getBlock() instanceof EntityBlock block) setBlockEntity(block.newBlockEntity(pos, state));
        }
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    // Added by NeoForge.
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        // Only providers for the block entity's type are asked, so a position with no block entity
        // gives null here; NeoForge can also ask providers registered for the block itself.
        return capability.getCapability(getBlockEntity(pos), context);
    }

    public Map<BlockPos, BlockEntity> blockEntities() { return blockEntities; }

    public void addFreshEntity(Entity entity) { entities.add(entity); }

    public List<Entity> entities() { return entities; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            if (!be.isRemoved() && be.getBlockState().getBlock() instanceof EntityBlock block) {
                BlockEntityTicker ticker = block.getTicker(this, be.getBlockState(), be.getType());
                if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
            }
        }
    }
}
