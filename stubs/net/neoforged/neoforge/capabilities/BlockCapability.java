// Stand-in for NeoForge's BlockCapability: what a block offers, per block entity type.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockCapability<T, C> {
    private final Map<BlockEntityType<?>, BiFunction<BlockEntity, C, T>> providers = new HashMap<>();

    @SuppressWarnings("unchecked")
    <B extends BlockEntity> void register(BlockEntityType<B> type, BiFunction<? super B, C, T> provider) {
        // A later provider for one type replaces the earlier; NeoForge tries all in order.
        providers.put(type, (BiFunction<BlockEntity, C, T>) provider);
    }

    public T getCapability(BlockEntity be, C context) {
        BiFunction<BlockEntity, C, T> provider = be == null ? null : providers.get(be.getType());
        return provider == null ? null : provider.apply(be, context);
    }
}
