// Stand-in for Minecraft's RegistryOps: ops that also carry the registries.
package net.minecraft.resources;

import com.mojang.serialization.DelegatingOps;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

public class RegistryOps<T> extends DelegatingOps<T> {
    private RegistryOps(DynamicOps<T> delegate) { super(delegate); }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        // The registries argument is dropped here; Minecraft's RegistryOps keeps it to look up
        // registry entries.
        return new RegistryOps<>(delegate);
    }
}
