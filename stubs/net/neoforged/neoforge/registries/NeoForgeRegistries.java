// Stand-in for NeoForge's own registries.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;

public final class NeoForgeRegistries {
    private static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", "attachment_types"));
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = BuiltInRegistries.add(new Registry<>(ATTACHMENT_TYPES_KEY, null));

    private NeoForgeRegistries() {
    }

    public static final class Keys {
        // Read through the outer class, so the registry exists before anything registers into it.
        public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES = ATTACHMENT_TYPES_KEY;

        private Keys() {
        }
    }
}
