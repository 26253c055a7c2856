// Stand-in for Minecraft's MinecraftServer: one overworld, its players, advancements and commands.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Commands commands = new Commands();
    private final List<String> chat = new ArrayList<>();

    /** {@code savedData} holds the level's saved data by name, kept by the caller across restarts. */
    public MinecraftServer(long seed, Map<String, CompoundTag> savedData) {
        this.overworld = new ServerLevel(this, seed, savedData);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public Commands getCommands() {
        return commands;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }

    /** What the game's chat shows: printed and kept. */
    public void sendSystemMessage(Component message) {
        String text = message.getString();
        chat.add(text);
        System.out.println(text);
    }

    public List<String> chat() {
        return chat;
    }
}
