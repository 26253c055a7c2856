// Stand-in for Architectury's TradeRegistry: trades added to the wandering trader.
package dev.architectury.registry.level.entity.trade;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.npc.VillagerTrades;

public final class TradeRegistry {
    private static final List<VillagerTrades.ItemListing> WANDERING = new ArrayList<>();

    public static void registerTradeForWanderingTrader(boolean rare, VillagerTrades.ItemListing... trades) {
        // The rare flag is ignored, while Architectury puts rare trades in their own tier.
        WANDERING.addAll(List.of(trades));
    }

    // What the host's wandering trader offers.
    public static List<VillagerTrades.ItemListing> wanderingTrades() { return WANDERING; }
}
