// Stand-in for Minecraft's ItemCost: what a trade asks for.
package net.minecraft.world.item.trading;

import net.minecraft.world.level.ItemLike;

public record ItemCost(ItemLike item, int count) {
}
