/*
 * Client start-up that registers the sky renderer and the analyzer screen and subscribes to the
 * three server-to-client payloads. Each receiver defers its write with ctx.queue, so the caches
 * are updated on the client's main thread rather than the network thread. It then points
 * ExposureCompat's client hooks at those caches, so matching on a client level uses the synced
 * registry and the current event data.
 */
package com.ixsavan.client;

import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.client.render.CosmicSkyRenderer;
import com.ixsavan.client.screen.AnalyzerScreen;
import com.ixsavan.integration.exposure.ExposureCompat;
import com.ixsavan.net.ModNetworking;
import com.ixsavan.registry.ModScreenHandlers;

import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.menu.MenuRegistry;

import java.util.Set;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client set-up: the sky layer, the analyzer screen, the receivers that fill the client caches,
 * and the client sources ExposureCompat matches against on a client level.
 */
@OnlyIn(Dist.CLIENT)
public final class ExposureSpaceClient {

    private ExposureSpaceClient() {
    }

    public static void init() {
        CosmicSkyRenderer.register();
        MenuRegistry.registerScreenFactory(ModScreenHandlers.ANALYZER.get(), AnalyzerScreen::new);

        // Each receiver replaces the whole matching cache and does not merge with the previous
        // value.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, ModNetworking.RegistryPayload.TYPE,
                ModNetworking.RegistryPayload.CODEC, (payload, ctx) -> ctx.queue(() -> ClientCatalogCache.setRegistry(payload.objects())));
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, ModNetworking.CatalogPayload.TYPE,
                ModNetworking.CatalogPayload.CODEC, (payload, ctx) -> ctx.queue(() -> ClientCatalogCache.setCatalog(payload.catalog())));
        // Empty optionals become null for the event cache. Set.copyOf collapses duplicate
        // exclusive ids and would reject a null element.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, ModNetworking.EventStatePayload.TYPE,
                ModNetworking.EventStatePayload.CODEC, (payload, ctx) -> ctx.queue(() -> ClientEventCache.set(
                        payload.activeId().orElse(null), payload.active().orElse(null), Set.copyOf(payload.allExclusive()))));

        // These are method references, so each call reads the cache's current value rather than a
        // snapshot taken at start-up.
        ExposureCompat.clientRegistrySupplier = ClientCatalogCache::registry;
        ExposureCompat.clientHiddenObjects = ClientEventCache::hiddenNow;
    }
}
