// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and with what permission.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, int permissionLevel) {
        this.server = server;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        server.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        server.sendSystemMessage(Component.literal("[error] ").append(message));
    }
}
