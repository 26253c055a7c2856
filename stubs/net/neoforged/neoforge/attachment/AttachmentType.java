// Stand-in for NeoForge's AttachmentType: data attached to an entity, and how it is saved.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private Codec<T> codec;
    private boolean copyOnDeath;

    private AttachmentType(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(new AttachmentType<>(defaultValue)); }

    public T createDefault() { return defaultValue.get(); }

    // Null when the attachment is not saved.
    public Codec<T> codec() { return codec; }

    public boolean copyOnDeath() { return copyOnDeath; }

    /**
     * build does no checks here; NeoForge rejects copyOnDeath without a serializer.
     */
    public static final class Builder<T> {
        private final AttachmentType<T> type;

        private Builder(AttachmentType<T> type) { this.type = type; }

        public Builder<T> serialize(Codec<T> codec) {
            type.codec = codec;
            return this;
        }

        public Builder<T> copyOnDeath() {
            type.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() { return type; }
    }
}
