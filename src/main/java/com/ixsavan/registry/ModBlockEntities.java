/*
 * Registers the analyzer's block entity type through an Architectury deferred register, tying the
 * AnalyzerBlockEntity constructor to the analyzer block. Nothing is registered until init runs.
 * The type's supplier reads ModBlocks.ANALYZER, so the block must already be registered when this
 * register runs.
 */
package com.ixsavan.registry;

import com.ixsavan.ExposureSpace;
import com.ixsavan.block.AnalyzerBlockEntity;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntities {

    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ExposureSpace.MOD_ID, Registries.BLOCK_ENTITY_TYPE);

    public static final RegistrySupplier<BlockEntityType<AnalyzerBlockEntity>> ANALYZER = BLOCK_ENTITIES.register(
            "analyzer", () -> BlockEntityType.Builder.of(AnalyzerBlockEntity::new, ModBlocks.ANALYZER.get()).build(null));

    private ModBlockEntities() {
    }

    public static void init() {
        BLOCK_ENTITIES.register();
    }
}
