// Stand-in for Minecraft's Registry: ids mapped to values both ways, with an optional default.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();

    public Registry(ResourceLocation defaultId) { this.defaultId = defaultId; }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        registry.byValue.put(value, id);
        return value;
    }

    // The value under this id, or the default value (null where the registry has none).
    public T get(ResourceLocation id) { return byId.getOrDefault(id, byId.get(defaultId)); }

    public ResourceLocation getKey(T value) { return byValue.getOrDefault(value, defaultId); }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
}
