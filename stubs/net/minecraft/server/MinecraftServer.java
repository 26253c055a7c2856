// Stand-in for Minecraft's MinecraftServer: one overworld, its players, advancements and commands.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Commands commands = new Commands();

    // The caller keeps savedData (the level's saved data by name) across restarts.
    public MinecraftServer(long seed, Map<String, CompoundTag> savedData) { overworld = new ServerLevel(this, seed, savedData); }

    public ServerLevel overworld() { return overworld; }

    public PlayerList getPlayerList() { return playerList; }

    public ServerAdvancementManager getAdvancements() { return advancements; }

    public Commands getCommands() { return commands; }

    // The game's chat is the console.
    public void sendSystemMessage(Component message) { System.out.println(message.getString()); }
}
