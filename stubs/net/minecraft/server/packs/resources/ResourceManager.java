// Stand-in for Minecraft's ResourceManager: the data packs (folders holding data/), the last on top.
package net.minecraft.server.packs.resources;

import java.nio.file.Path;
import java.util.List;

/**
 * A record of pack folders here; Minecraft's is an interface.
 */
public record ResourceManager(List<Path> packs) { }
