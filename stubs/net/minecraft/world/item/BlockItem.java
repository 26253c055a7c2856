// Stand-in for Minecraft's BlockItem: the item that places a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    // Nothing places blocks from items here, so the block is not kept.
    public BlockItem(Block block, Properties properties) { super(properties); }
}
