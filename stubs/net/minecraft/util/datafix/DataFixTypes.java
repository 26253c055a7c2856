// Stand-in for Minecraft's DataFixTypes: the kind of saved data, for upgrades (none here).
package net.minecraft.util.datafix;

public enum DataFixTypes { SAVED_DATA_COMMAND_STORAGE }
