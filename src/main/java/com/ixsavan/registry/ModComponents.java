/*
 * Registers two item data component types, a boolean flag and a resource location. Each has a
 * codec so the value is saved with the stack and a stream codec so it is sent to clients. As with
 * the other registries, the suppliers resolve only after init submits the deferred register, so no
 * code may call get() on ANALYZED or CAPTURED_OBJECT before that.
 */
package com.ixsavan.registry;

import com.ixsavan.ExposureSpace;
import com.mojang.serialization.Codec;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;

/**
 * Item data the analyzer stamps on photographs. Both are saved with the stack and synced to
 * clients.
 */
public final class ModComponents {

    private static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(ExposureSpace.MOD_ID, Registries.DATA_COMPONENT_TYPE);

    /** Set once a photograph has been analysed; it cannot be analysed again. */
    public static final RegistrySupplier<DataComponentType<Boolean>> ANALYZED = COMPONENTS.register("analyzed",
            () -> DataComponentType.<Boolean>builder().persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());

    /** The cosmic object a photograph shows, stamped on the first match (or sold already stamped). */
    public static final RegistrySupplier<DataComponentType<ResourceLocation>> CAPTURED_OBJECT = COMPONENTS.register(
            "captured_object", () -> DataComponentType.<ResourceLocation>builder().persistent(ResourceLocation.CODEC)
                    .networkSynchronized(ResourceLocation.STREAM_CODEC).build());

    private ModComponents() {
    }

    public static void init() {
        // Must run during mod setup, before any photograph is stamped, because stamping reads the
        // component types through these suppliers.
        COMPONENTS.register();
    }
}
