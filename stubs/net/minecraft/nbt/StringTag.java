// Stand-in for Minecraft's StringTag: an immutable string.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public String getAsString() { return value; }
}
