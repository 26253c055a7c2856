/*
 * Registers the analyzer's menu type under the vanilla feature set. Its factory is the
 * AnalyzerScreenHandler constructor that takes only a sync id and a player inventory. A menu built
 * that way starts with empty slots and zeroed numbers, and the server fills them in.
 */
package com.ixsavan.registry;

import com.ixsavan.ExposureSpace;
import com.ixsavan.screen.AnalyzerScreenHandler;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public final class ModScreenHandlers {

    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ExposureSpace.MOD_ID, Registries.MENU);

    /** The client builds its copy of the menu through the two-argument constructor. */
    public static final RegistrySupplier<MenuType<AnalyzerScreenHandler>> ANALYZER = MENUS.register("analyzer",
            () -> new MenuType<>(AnalyzerScreenHandler::new, FeatureFlags.VANILLA_SET));

    private ModScreenHandlers() {
    }

    public static void init() {
        MENUS.register();
    }
}
