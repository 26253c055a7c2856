// Stand-in for Minecraft's BlockPosArgument: reads three whole block coordinates.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

public class BlockPosArgument implements ArgumentType<BlockPos> {
    public static BlockPosArgument blockPos() { return new BlockPosArgument(); }

    // Every position of the stand-in world is loaded.
    public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, BlockPos.class);
    }

    public BlockPos parse(StringReader reader) throws CommandSyntaxException {
        // Only plain integers are read; Minecraft's argument also accepts ~ and ^ relative
        // coordinates.
        int x = reader.readInt();
        reader.expect(' ');
        int y = reader.readInt();
        reader.expect(' ');
        return new BlockPos(x, y, reader.readInt());
    }
}
