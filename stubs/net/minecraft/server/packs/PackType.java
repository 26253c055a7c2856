// Stand-in for Minecraft's PackType: which packs a reload listener reads.
package net.minecraft.server.packs;

/**
 * Minecraft also has CLIENT_RESOURCES.
 */
public enum PackType { SERVER_DATA }
