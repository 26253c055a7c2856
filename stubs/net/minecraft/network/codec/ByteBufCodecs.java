// Stand-in for Minecraft's ByteBufCodecs; codec-backed values travel as their JSON text.
package net.minecraft.network.codec;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.RegistryOps;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL = StreamCodec.of(RegistryFriendlyByteBuf::writeBoolean, RegistryFriendlyByteBuf::readBoolean);
    public static final StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 = StreamCodec.of(RegistryFriendlyByteBuf::writeUtf, RegistryFriendlyByteBuf::readUtf);

    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        return StreamCodec.of((buffer, value) -> buffer.writeUtf(codec.encodeStart(ops(buffer), value).getOrThrow().toString()),
                buffer -> codec.parse(ops(buffer), JsonParser.parseString(buffer.readUtf())).getOrThrow());
    }

    private static RegistryOps<JsonElement> ops(RegistryFriendlyByteBuf buffer) {
        return RegistryOps.create(JsonOps.INSTANCE, buffer.registryAccess());
    }
}
