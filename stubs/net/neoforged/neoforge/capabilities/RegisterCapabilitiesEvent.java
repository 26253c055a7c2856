// Stand-in for NeoForge's RegisterCapabilitiesEvent, posted on the mod bus.
package net.neoforged.neoforge.capabilities;

import java.util.function.BiFunction;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    /**
     * Takes a BiFunction where NeoForge takes ICapabilityProvider.
     */
    public <T, C, B extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<B> type,
            BiFunction<? super B, C, T> provider) {
        capability.register(type, provider);
    }
}
