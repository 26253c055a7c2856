/*
 * Keeps the last registry and catalog the server sent, in volatile static fields that the queued
 * receivers write and that render code reads. Writers always replace whole objects, so a reader
 * sees either the old value or the new one, never a half-built one. Setting the registry also
 * invalidates client-side match results through ExposureCompat.
 */
package com.ixsavan.client.net;

import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.integration.exposure.ExposureCompat;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side mirror of the server's cosmic object registry and of this player's catalog, as last
 * synced. The HUD and the sky layer read it every frame, so reads are plain field loads.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientCatalogCache {
    /**
     * Replaced on every sync, never changed in place: SkyCache notices a new registry by identity.
     */
    private static volatile Map<ResourceLocation, CosmicObject> registry = Map.of();
    /**
     * Null until the first catalog sync, which reads as nothing studied.
     */
    @Nullable
    private static volatile PlayerCatalog catalog;

    private ClientCatalogCache() {
    }

    public static Map<ResourceLocation, CosmicObject> registry() {
        return registry;
    }

    /**
     * Stores a synced registry. Always a fresh copy, so even the same map handed twice counts as
     * a change, and later edits to the caller's map do not leak in. The server's order is kept,
     * since matching breaks ties by iteration order.
     */
    public static void setRegistry(Map<ResourceLocation, CosmicObject> objects) {
        registry = Collections.unmodifiableMap(new LinkedHashMap<>(objects));
        // Client-side matches (the Lightroom on a client level) were made against the old set.
        ExposureCompat.bumpMatchGeneration();
    }

    public static void setCatalog(PlayerCatalog synced) {
        // No copy is taken because a PlayerCatalog cannot change after it is built.
        catalog = synced;
    }

    /** True once this player has studied the object, by the last synced catalog. */
    public static boolean isStudied(ResourceLocation id) {
        // Reading the volatile field once into a local keeps the null check and the lookup on the
        // same catalog, even if a sync lands in between.
        PlayerCatalog c = catalog;
        return c != null && c.state(id) != null;
    }
}
