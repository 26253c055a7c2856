// Stand-in for Architectury's DeferredRegister: entries collected first, registered together.
package dev.architectury.registry.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private final Map<ResourceLocation, T> registered = new HashMap<>();

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    @SuppressWarnings("unchecked")
    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modId, name);
        entries.put(id, supplier);
        return () -> (R) Objects.requireNonNull(registered.get(id), () -> "Registry entry not present: " + id);
    }

    public void register() {
        entries.forEach((id, supplier) -> registered.put(id, Registry.register(BuiltInRegistries.byKey(key), id, supplier.get())));
    }
}
