// Stand-in for Minecraft's NBT Tag: the common type of all NBT values.
package net.minecraft.nbt;

public interface Tag { }
