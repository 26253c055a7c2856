/*
 * Registers the analyzer block, with default block properties, through a deferred register. The
 * ANALYZER supplier yields the block only after init has passed the register to the platform, and
 * both ModBlockEntities and ModItems read it.
 */
package com.ixsavan.registry;

import com.ixsavan.ExposureSpace;
import com.ixsavan.block.AnalyzerBlock;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ModBlocks {

    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ExposureSpace.MOD_ID, Registries.BLOCK);

    public static final RegistrySupplier<Block> ANALYZER = BLOCKS.register("analyzer",
            () -> new AnalyzerBlock(BlockBehaviour.Properties.of()));

    private ModBlocks() {
    }

    public static void init() {
        BLOCKS.register();
    }
}
