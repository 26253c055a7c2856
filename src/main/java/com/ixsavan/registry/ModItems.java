/*
 * Registers the mod's four items: the space filter, two telescopic lenses and a block item for the
 * analyzer. The filter and both lenses stack to one. The two lenses share TelescopicLensItem and
 * differ only in the LensTier passed in. The analyzer's item supplier reads ModBlocks.ANALYZER, so
 * block registration has to come first.
 */
package com.ixsavan.registry;

import com.ixsavan.ExposureSpace;
import com.ixsavan.item.TelescopicLensItem;
import com.ixsavan.lens.LensTier;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public final class ModItems {

    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ExposureSpace.MOD_ID, Registries.ITEM);

    /** Installed in a camera, it turns on the sky layer (ExposureCompat.SPACE_FILTER_ID). */
    public static final RegistrySupplier<Item> SPACE_FILTER = ITEMS.register("space_filter",
            () -> new Item(new Item.Properties().stacksTo(1)));
    public static final RegistrySupplier<Item> TELESCOPIC_LENS = ITEMS.register("telescopic_lens",
            () -> new TelescopicLensItem(LensTier.NORMAL, new Item.Properties().stacksTo(1)));
    /**
     * Same class as the normal lens; the SCULK tier alone decides the extra objects it can detect,
     * such as the nebula in the console tests.
     */
    public static final RegistrySupplier<Item> SCULK_TELESCOPIC_LENS = ITEMS.register("sculk_telescopic_lens",
            () -> new TelescopicLensItem(LensTier.SCULK, new Item.Properties().stacksTo(1)));
    // Blocks register first (ExposureSpace.init), so the block is there when this supplier runs.
    public static final RegistrySupplier<Item> ANALYZER = ITEMS.register("analyzer",
            () -> new BlockItem(ModBlocks.ANALYZER.get(), new Item.Properties()));

    private ModItems() {
    }

    public static void init() {
        ITEMS.register();
    }
}
