/*
 * Adds one wandering trader offer that sells an Exposure photograph stamped with a randomly chosen
 * loaded cosmic object id.
 */
package com.ixsavan.integration;

import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.registry.ModComponents;

import dev.architectury.registry.level.entity.trade.TradeRegistry;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

/**
 * The wandering trader sells photographs of cosmic objects, already stamped with the object they
 * show. Analysing one is the only way to earn "traded_photo".
 */
public final class TradesInit {

    private static final ResourceLocation PHOTOGRAPH = ResourceLocation.fromNamespaceAndPath("exposure", "photograph");

    private TradesInit() {
    }

    public static void register() {
        // Passing false puts the trade in the trader's ordinary pool rather than the rare one.
        TradeRegistry.registerTradeForWanderingTrader(false, (trader, random) -> {
            // Picked when the offer is made, so it follows the objects loaded at that time.
            List<ResourceLocation> ids = List.copyOf(CosmicObjectManager.get().ids());
            // With no objects loaded there is nothing to stamp, so no offer is built.
            if (ids.isEmpty()) {
                return null;
            }
            ItemStack photo = new ItemStack(BuiltInRegistries.ITEM.get(PHOTOGRAPH));
            // Copying into a list gives indexed access for the random pick, and each loaded id is
            // equally likely.
            photo.set(ModComponents.CAPTURED_OBJECT.get(), ids.get(random.nextInt(ids.size())));
            // Costs 8 emeralds for one photograph, can be used once, gives 5 experience, and has a
            // price multiplier of 0.05.
            return new MerchantOffer(new ItemCost(Items.EMERALD, 8), photo, 1, 5, 0.05f);
        });
    }
}
