// Stand-in for Architectury's NetworkManager: server-to-client payloads, encoded and decoded in one JVM.
package dev.architectury.networking;

import dev.architectury.utils.Env;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    private static final Map<ResourceLocation, StreamCodec<? super RegistryFriendlyByteBuf, ?>> CODECS = new HashMap<>();
    private static final Map<ResourceLocation, NetworkReceiver<?>> RECEIVERS = new HashMap<>();
    /** The client player receiving packets; set by the host. */
    private static Player clientPlayer;

    private NetworkManager() {
    }

    public static void setClientPlayer(Player player) {
        clientPlayer = player;
    }

    public static <T extends CustomPacketPayload> void registerS2CPayloadType(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        CODECS.put(type.id(), codec);
    }

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        CODECS.put(type.id(), codec);
        RECEIVERS.put(type.id(), receiver);
    }

    /** Encodes the payload, decodes it on the client side and hands it to its receiver. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        ResourceLocation id = payload.type().id();
        StreamCodec codec = CODECS.get(id);
        if (codec == null) {
            throw new IllegalStateException("Unknown payload type " + id);
        }
        NetworkReceiver receiver = RECEIVERS.get(id);
        if (receiver == null) {
            return;
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(player.level().registryAccess());
        codec.encode(buf, payload);
        Object decoded = codec.decode(buf);
        receiver.receive(decoded, new PacketContext() {
            @Override
            public Player getPlayer() {
                return clientPlayer;
            }

            @Override
            public void queue(Runnable task) {
                task.run();
            }

            @Override
            public Env getEnvironment() {
                return Env.CLIENT;
            }
        });
    }

    public enum Side {
        S2C, C2S
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable task);

        Env getEnvironment();
    }
}
