// Stand-in for Minecraft's MerchantOffer: what a trade costs and gives.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

// The first two components are named after the getters callers use.
public record MerchantOffer(ItemCost getItemCostA, ItemStack getResult, int maxUses, int xp, float priceMultiplier) { }
