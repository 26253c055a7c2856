// Stand-in for Minecraft's ByteBufCodecs; codec-backed values travel as their JSON text.
package net.minecraft.network.codec;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.RegistryOps;

public final class ByteBufCodecs {
    public static final StreamCodec<FriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override
        public Boolean decode(FriendlyByteBuf buffer) {
            return buffer.readBoolean();
        }

        @Override
        public void encode(FriendlyByteBuf buffer, Boolean value) {
            buffer.writeBoolean(value);
        }
    };

    public static final StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(FriendlyByteBuf buffer) {
            return buffer.readUtf();
        }

        @Override
        public void encode(FriendlyByteBuf buffer, String value) {
            buffer.writeUtf(value);
        }
    };

    private ByteBufCodecs() {
    }

    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        return new StreamCodec<>() {
            @Override
            public T decode(RegistryFriendlyByteBuf buffer) {
                JsonElement json = JsonParser.parseString(buffer.readUtf());
                return codec.parse(RegistryOps.create(JsonOps.INSTANCE, buffer.registryAccess()), json).getOrThrow();
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, T value) {
                buffer.writeUtf(codec.encodeStart(RegistryOps.create(JsonOps.INSTANCE, buffer.registryAccess()), value)
                        .getOrThrow().toString());
            }
        };
    }
}
