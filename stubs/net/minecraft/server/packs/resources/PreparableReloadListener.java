// Stand-in for Minecraft's PreparableReloadListener: reads its part of the data packs on a reload.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
