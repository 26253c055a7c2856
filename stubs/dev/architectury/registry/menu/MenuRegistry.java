// Stand-in for Architectury's MenuRegistry: which screen the client opens for a menu type.
package dev.architectury.registry.menu;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuRegistry {
    private static final Map<MenuType<?>, ScreenFactory<?, ?>> SCREENS = new HashMap<>();

    public static <H extends AbstractContainerMenu, S extends AbstractContainerScreen<H>> void registerScreenFactory(
            MenuType<? extends H> type, ScreenFactory<H, S> factory) {
        SCREENS.put(type, factory);
    }

    // The screen the client makes for an opened menu; null when none is registered.
    @SuppressWarnings("unchecked")
    public static <H extends AbstractContainerMenu> AbstractContainerScreen<?> createScreen(H menu, Inventory inventory, Component title) {
        ScreenFactory<H, ?> factory = (ScreenFactory<H, ?>) SCREENS.get(menu.getType());
        return factory == null ? null : factory.create(menu, inventory, title);
    }

    public interface ScreenFactory<H extends AbstractContainerMenu, S extends AbstractContainerScreen<H>> {
        S create(H menu, Inventory inventory, Component title);
    }
}
