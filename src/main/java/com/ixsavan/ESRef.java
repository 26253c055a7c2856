/*
 * Builds resource locations under the mod's own namespace, so every id the mod registers or looks
 * up shares one prefix.
 */
package com.ixsavan;

import net.minecraft.resources.ResourceLocation;

/**
 * Ids in the mod's namespace.
 */
public final class ESRef {

    private ESRef() {
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(ExposureSpace.MOD_ID, path);
    }
}
