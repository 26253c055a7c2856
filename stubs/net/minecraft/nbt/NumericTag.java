// Stand-in for Minecraft's numeric tags (ByteTag, IntTag, LongTag, FloatTag): one number that keeps its
// Java type, so an int comes back as an int and a long as a long.
package net.minecraft.nbt;

public record NumericTag(Number value) implements Tag {
    public int getAsInt() { return value.intValue(); }

    public float getAsFloat() { return value.floatValue(); }
}
