// Stand-in for Minecraft's RegistryAccess; the built-in registries are the only ones here.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILT_IN = new RegistryAccess() {
    };
}
