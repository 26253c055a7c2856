// Stand-in for Minecraft's BlockPos: integer block coordinates.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public BlockPos above() { return new BlockPos(x, y + 1, z); }

    /**
     * Gives "x y z"; Minecraft's BlockPos prints as BlockPos{x=…, y=…, z=…}.
     */
    public String toString() { return x + " " + y + " " + z; }
}
