/*
 * Declares three server-to-client payloads and the helpers that fill and send them. Each payload
 * wraps a Mojang serialization codec in a stream codec that has registry access, which lets the
 * ItemStack rewards inside CosmicObject travel with their components. Each helper sends to one
 * player, and syncEventStateToAll is the fan-out used when the event changes. The event state
 * always carries every event's exclusive objects, not just the active event's, so clients get the
 * full set even when no event is active.
 */
package com.ixsavan.net;

import com.ixsavan.ESRef;
import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEvent;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.registry.ModAttachments;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-to-client channels: the cosmic object registry, the player's own catalog and the event
 * state. Each payload travels in the codec form of its data. The client's receivers are
 * registered by the client set-up.
 */
public final class ModNetworking {

    // ── payloads ──

    public record RegistryPayload(Map<ResourceLocation, CosmicObject> objects) implements CustomPacketPayload {
        public static final Type<RegistryPayload> TYPE = new Type<>(ESRef.id("registry"));
        /**
         * fromCodecWithRegistries runs the map codec with the buffer's registry access, so the
         * same CosmicObject codec used for JSON is reused on the wire.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, RegistryPayload> CODEC = ByteBufCodecs.fromCodecWithRegistries(
                Codec.unboundedMap(ResourceLocation.CODEC, CosmicObject.CODEC).xmap(RegistryPayload::new, RegistryPayload::objects));

        @Override
        public Type<RegistryPayload> type() {
            return TYPE;
        }
    }

    public record CatalogPayload(PlayerCatalog catalog) implements CustomPacketPayload {
        public static final Type<CatalogPayload> TYPE = new Type<>(ESRef.id("catalog"));
        public static final StreamCodec<RegistryFriendlyByteBuf, CatalogPayload> CODEC = ByteBufCodecs.fromCodecWithRegistries(
                PlayerCatalog.CODEC.xmap(CatalogPayload::new, CatalogPayload::catalog));

        @Override
        public Type<CatalogPayload> type() {
            return TYPE;
        }
    }

    /** The active event (none when both are empty) and every event's exclusive objects. */
    public record EventStatePayload(Optional<ResourceLocation> activeId, Optional<CosmicEvent> active,
                                    List<ResourceLocation> allExclusive) implements CustomPacketPayload {
        public static final Type<EventStatePayload> TYPE = new Type<>(ESRef.id("event_state"));
        /**
         * Both optional fields are left out when empty. active is also empty when the id no longer
         * resolves to a loaded event, so it can be empty while activeId is present.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, EventStatePayload> CODEC = ByteBufCodecs.fromCodecWithRegistries(
                RecordCodecBuilder.create(inst -> inst.group(
                        ResourceLocation.CODEC.optionalFieldOf("active_id").forGetter(EventStatePayload::activeId),
                        CosmicEvent.CODEC.optionalFieldOf("active").forGetter(EventStatePayload::active),
                        ResourceLocation.CODEC.listOf().fieldOf("all_exclusive").forGetter(EventStatePayload::allExclusive)
                ).apply(inst, EventStatePayload::new)));

        @Override
        public Type<EventStatePayload> type() {
            return TYPE;
        }
    }

    private ModNetworking() {
    }

    /** On a dedicated server no client receivers exist, so the payload types are declared here. */
    public static void registerChannels() {
        // Every other environment is skipped because the client set-up's receivers declare the
        // same three types.
        if (Platform.getEnvironment() == Env.SERVER) {
            NetworkManager.registerS2CPayloadType(RegistryPayload.TYPE, RegistryPayload.CODEC);
            NetworkManager.registerS2CPayloadType(CatalogPayload.TYPE, CatalogPayload.CODEC);
            NetworkManager.registerS2CPayloadType(EventStatePayload.TYPE, EventStatePayload.CODEC);
        }
    }

    // ── sync ──

    public static void syncRegistry(ServerPlayer player) {
        // Sends the whole current object map each time; there are no partial updates.
        NetworkManager.sendToPlayer(player, new RegistryPayload(CosmicObjectManager.get().all()));
    }

    public static void syncCatalog(ServerPlayer player) {
        // The attachment falls back to the empty catalog for a player who has never studied
        // anything, so this always sends a catalog.
        NetworkManager.sendToPlayer(player, new CatalogPayload(ModAttachments.getCatalog(player)));
    }

    /** The overworld's event of the current day, as the server schedules it. */
    public static void syncEventState(ServerPlayer player) {
        // The overworld's event is sent to every player, whatever dimension they are in.
        ServerLevel overworld = player.getServer().overworld();
        CosmicEventManager events = CosmicEventManager.get();
        Optional<ResourceLocation> id = events.activeEventId(overworld);
        // List.copyOf freezes the exclusive ids at send time, so later changes in the manager do
        // not reach this payload.
        NetworkManager.sendToPlayer(player, new EventStatePayload(id, id.flatMap(events::byId),
                List.copyOf(events.allExclusiveObjects())));
    }

    public static void syncEventStateToAll(MinecraftServer server) {
        // Only players online at this moment receive it; anyone who joins later depends on their
        // own sync.
        server.getPlayerList().getPlayers().forEach(ModNetworking::syncEventState);
    }
}
