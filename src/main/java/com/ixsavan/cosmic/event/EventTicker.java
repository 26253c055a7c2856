/*
 * Polls the overworld's active event id after every server tick and broadcasts the event state to
 * all players only when it differs from the last id seen.
 */
package com.ixsavan.cosmic.event;

import com.ixsavan.net.ModNetworking;

import dev.architectury.event.events.common.TickEvent;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * Tells clients when the overworld's active event changes on its own: a new day begins or a
 * forced event runs out. Commands sync their own changes.
 */
public final class EventTicker {

    /**
     * The field is static, so within one process it survives from one server session to the next.
     * Starting empty means the first tick that has an active event triggers a sync.
     */
    private static Optional<ResourceLocation> lastActive = Optional.empty();

    private EventTicker() {
    }

    public static void register() {
        TickEvent.SERVER_POST.register(server -> {
            Optional<ResourceLocation> active = CosmicEventManager.get().activeEventId(server.overworld());
            // Optional.equals compares the contained ids, so the same event on consecutive ticks
            // sends nothing.
            if (!active.equals(lastActive)) {
                lastActive = active;
                ModNetworking.syncEventStateToAll(server);
            }
        });
    }
}
