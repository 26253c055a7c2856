// Stand-in for Minecraft's DimensionDataStorage: named saved data, kept as NBT between loads.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    /** What has been saved: the "files" of this stand-in, one compound per name. */
    private final Map<String, CompoundTag> saved;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Map<String, CompoundTag> saved, HolderLookup.Provider registries) {
        this.saved = saved;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.containsKey(n)
                ? factory.deserializer().apply(saved.get(n).getCompound("data"), registries)
                : factory.constructor().get());
    }

    /** Writes every dirty entry into the saved map. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                CompoundTag file = new CompoundTag();
                file.put("data", data.save(new CompoundTag(), registries));
                saved.put(name, file);
                data.setDirty(false);
            }
        });
    }
}
