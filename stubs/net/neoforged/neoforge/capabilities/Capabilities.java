// Stand-in for NeoForge's Capabilities.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.energy.IEnergyStorage;

public final class Capabilities {
    public static final class EnergyStorage {
        /**
         * Unnamed, unlike NeoForge's named one.
         */
        public static final BlockCapability<IEnergyStorage, Direction> BLOCK = new BlockCapability<>();
    }
}
