// Stand-in for Minecraft's ServerPlayer: the server's view of a connected player.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    private final String name;
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);
    private int containerCounter;

    public ServerPlayer(ServerLevel level, UUID uuid, String name) {
        super(level, uuid);
        this.name = name;
    }

    public Component getName() { return Component.literal(name); }

    public PlayerAdvancements getAdvancements() { return advancements; }

    /**
     * Unlike Minecraft, the previous menu is not closed and no screen packet is sent; only
     * containerMenu is replaced.
     */
    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }
}
