/*
 * Registers a NeoForge attachment type that holds each player's PlayerCatalog and offers get and
 * set helpers for it. init must run before the attachment is used, because CATALOG.get() needs the
 * deferred register to have been registered.
 */
package com.ixsavan.registry;

import com.ixsavan.ExposureSpace;
import com.ixsavan.catalog.PlayerCatalog;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * The per-player catalog, attached to the player: saved with it and kept through death.
 */
public final class ModAttachments {

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(ExposureSpace.MOD_ID, NeoForgeRegistries.Keys.ATTACHMENT_TYPES);

    /**
     * The default supplier gives EMPTY to any player without saved data. serialize stores the
     * catalog with the player through its codec, and copyOnDeath carries it over to the respawned
     * player.
     */
    private static final RegistrySupplier<AttachmentType<PlayerCatalog>> CATALOG = ATTACHMENTS.register("catalog",
            () -> AttachmentType.builder(() -> PlayerCatalog.EMPTY).serialize(PlayerCatalog.CODEC).copyOnDeath().build());

    private ModAttachments() {
    }

    public static void init() {
        ATTACHMENTS.register();
    }

    public static PlayerCatalog getCatalog(Player player) {
        // Returns the stored catalog, or EMPTY from the default supplier when nothing has been
        // set.
        return player.getData(CATALOG.get());
    }

    public static void setCatalog(Player player, PlayerCatalog catalog) {
        // Replaces the stored catalog. Since catalogs are immutable, callers build the next one
        // with withState and store it here. Nothing here sends it to the client.
        player.setData(CATALOG.get(), catalog);
    }
}
