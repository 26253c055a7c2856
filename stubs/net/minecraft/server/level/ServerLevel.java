// Stand-in for Minecraft's ServerLevel: the server's overworld with its seed and saved data.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, long seed, Map<String, CompoundTag> savedData) {
        super(false);
        this.server = server;
        this.seed = seed;
        dataStorage = new DimensionDataStorage(savedData, RegistryAccess.BUILT_IN);
    }

    public MinecraftServer getServer() { return server; }

    public long getSeed() { return seed; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    /**
     * A tick here only advances both clocks by one and ticks block entities; Minecraft also ticks
     * entities, weather and chunks.
     */
    public void tick() {
        gameTime++;
        dayTime++;
        tickBlockEntities();
    }
}
