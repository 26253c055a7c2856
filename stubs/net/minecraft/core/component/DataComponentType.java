// Stand-in for Minecraft's DataComponentType: a typed slot of item data, saved with its codec.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class DataComponentType<T> {
    private Codec<T> codec;

    public static <T> Builder<T> builder() { return new Builder<>(); }

    // Null for a component that is not saved.
    public Codec<T> codec() { return codec; }

    public static final class Builder<T> {
        private final DataComponentType<T> type = new DataComponentType<>();

        public Builder<T> persistent(Codec<T> codec) {
            type.codec = codec;
            return this;
        }

        // Item stacks never cross the stand-in network, so nothing needs the stream codec.
        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) { return this; }

        public DataComponentType<T> build() { return type; }
    }
}
