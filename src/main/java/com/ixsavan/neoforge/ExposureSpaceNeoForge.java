/*
 * NeoForge entry point that runs the shared init, then the client init only on the client side. It
 * registers the analyzer's energy capability on the mod bus and listens on the game bus for
 * data-pack syncs. The capability is a thin view: each query forwards to the block entity or to
 * AnalyzerBlockEntity's static energy settings, so those settings are read when each call is made.
 */
package com.ixsavan.neoforge;

import com.ixsavan.ExposureSpace;
import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.client.ExposureSpaceClient;
import com.ixsavan.net.ModNetworking;
import com.ixsavan.registry.ModBlockEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

/**
 * NeoForge entry point: the common init, the client set-up on a client, the analyzer's energy
 * capability and the registry re-sync after a data-pack reload.
 */
@Mod(ExposureSpace.MOD_ID)
public final class ExposureSpaceNeoForge {

    public ExposureSpaceNeoForge(IEventBus modBus, Dist dist) {
        // Common init runs before the client init, which looks up the analyzer menu type during
        // its set-up.
        ExposureSpace.init();
        if (dist == Dist.CLIENT) {
            ExposureSpaceClient.init();
        }
        modBus.addListener(ExposureSpaceNeoForge::registerCapabilities);
        // Joining players get the registry from the join hook; after /reload (no single player)
        // everyone gets the reloaded one, as the external objects README promises.
        NeoForge.EVENT_BUS.addListener((OnDatapackSyncEvent event) -> {
            if (event.getPlayer() == null) {
                event.getPlayerList().getPlayers().forEach(ModNetworking::syncRegistry);
            }
        });
    }

    /** Other mods' cables push energy in through receiveEnergy; nothing can be taken out. */
    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // A new wrapper is built for each lookup and holds no state of its own. The side argument
        // is ignored, so every face behaves the same.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.ANALYZER.get(),
                (analyzer, side) -> new IEnergyStorage() {
                    @Override
                    public int receiveEnergy(int toReceive, boolean simulate) {
                        // With energy turned off, every offer is refused with 0 instead of being
                        // stored.
                        return AnalyzerBlockEntity.energyEnabled() ? analyzer.receiveEnergy(toReceive, simulate) : 0;
                    }

                    @Override
                    public int extractEnergy(int toExtract, boolean simulate) {
                        return 0;
                    }

                    @Override
                    public int getEnergyStored() {
                        return analyzer.getEnergy();
                    }

                    @Override
                    public int getMaxEnergyStored() {
                        // The capacity is reported even while energy is off, and canReceive tells
                        // callers not to push in that case.
                        return AnalyzerBlockEntity.energyCapacity();
                    }

                    @Override
                    public boolean canExtract() {
                        return false;
                    }

                    @Override
                    public boolean canReceive() {
                        return AnalyzerBlockEntity.energyEnabled();
                    }
                });
    }
}
