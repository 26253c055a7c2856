// Stand-in for Architectury's NetworkManager: server-to-client payloads, encoded and decoded in one JVM.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    private static final Map<ResourceLocation, StreamCodec<? super RegistryFriendlyByteBuf, ?>> CODECS = new HashMap<>();
    private static final Map<ResourceLocation, NetworkReceiver<?>> RECEIVERS = new HashMap<>();
    private static Player clientPlayer;

    public static void setClientPlayer(Player player) { clientPlayer = player; }

    public static <T extends CustomPacketPayload> void registerS2CPayloadType(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        CODECS.put(type.id(), codec);
    }

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        registerS2CPayloadType(type, codec);
        RECEIVERS.put(type.id(), receiver);
    }

    // Encodes the payload, decodes it on the client side and hands it to its receiver there.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        ResourceLocation id = payload.type().id();
        StreamCodec codec = Objects.requireNonNull(CODECS.get(id), () -> "Unknown payload type " + id);
        NetworkReceiver receiver = RECEIVERS.get(id);
        // With no receiver registered, the payload is dropped without being encoded, while
        // Architectury sends it over the player's connection either way.
        if (receiver != null) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(player.level().registryAccess());
            codec.encode(buf, payload);
            // Every payload reaches the one client player, whichever server player was named.
            receiver.receive(codec.decode(buf), (PacketContext) () -> clientPlayer);
        }
    }

    public enum Side { S2C }

    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        // The client's thread is this one.
        default void queue(Runnable task) { task.run(); }
    }
}
