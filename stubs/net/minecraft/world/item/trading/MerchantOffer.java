// Stand-in for Minecraft's MerchantOffer: what a trade costs and gives.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost baseCostA;
    private final ItemStack result;

    public MerchantOffer(ItemCost baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.result = result;
    }

    public ItemCost getItemCostA() { return baseCostA; }

    public ItemStack getResult() { return result; }
}
