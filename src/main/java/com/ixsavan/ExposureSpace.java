/*
 * Sets up the mod's common side in one pass: config, then content and component registries,
 * network channels, three server-data reload listeners, a tick handler, commands and trades. A
 * player-join handler pushes the server's registry, catalog and event state to each joining
 * player.
 */
package com.ixsavan;

import com.ixsavan.command.ESCommands;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.CosmicRemovals;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.cosmic.event.EventTicker;
import com.ixsavan.integration.TradesInit;
import com.ixsavan.net.ModNetworking;
import com.ixsavan.registry.ModAttachments;
import com.ixsavan.registry.ModBlockEntities;
import com.ixsavan.registry.ModBlocks;
import com.ixsavan.registry.ModComponents;
import com.ixsavan.registry.ModItems;
import com.ixsavan.registry.ModScreenHandlers;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.registry.ReloadListenerRegistry;

import net.minecraft.server.packs.PackType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entrypoint. Registers gameplay content, networking channels, the
 * per-player catalog attachment, data-pack listeners, tick handlers,
 * commands and trades, and syncs state to players when they join.
 */
public final class ExposureSpace {

    /**
     * Namespace string, here also used as the tag in the init log line.
     */
    public static final String MOD_ID = "exposure_space";
    public static final Logger LOGGER = LoggerFactory.getLogger("Exposure: Space");

    private ExposureSpace() {
    }

    public static void init() {
        ESConfig.register();

        ModComponents.init();
        ModAttachments.init();
        ModBlocks.init();
        ModItems.init();
        ModBlockEntities.init();
        ModScreenHandlers.init();
        ModNetworking.registerChannels();

        // Each listener is registered for server data packs under its own id, so all three reload
        // whenever data packs load or reload.
        ReloadListenerRegistry.register(PackType.SERVER_DATA, new CosmicRemovals(), CosmicRemovals.listenerId());
        ReloadListenerRegistry.register(PackType.SERVER_DATA, new CosmicObjectManager(), CosmicObjectManager.listenerId());
        ReloadListenerRegistry.register(PackType.SERVER_DATA, new CosmicEventManager(), CosmicEventManager.listenerId());
        EventTicker.register();
        ESCommands.register();

        TradesInit.register();

        // Sends three syncs per joining player so the client starts from the server's registry,
        // that player's catalog and the current event state.
        PlayerEvent.PLAYER_JOIN.register((PlayerEvent.PlayerJoin) player -> {
            ModNetworking.syncRegistry(player);
            ModNetworking.syncCatalog(player);
            ModNetworking.syncEventState(player);
        });

        LOGGER.info("[{}] common init: items, components, attachments, networking, cosmic data, events",
                MOD_ID);
    }
}
