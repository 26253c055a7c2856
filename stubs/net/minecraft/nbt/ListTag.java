// Stand-in for Minecraft's ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Unlike Minecraft's ListTag, tags of different types may be mixed in one list.
 */
public final class ListTag extends ArrayList<Tag> implements Tag { }
