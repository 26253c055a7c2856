// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with what permission.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public record CommandSourceStack(MinecraftServer server, ServerLevel level, int permissionLevel) {
    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public ServerLevel getLevel() { return level; }

    /**
     * The message always goes to the server console and broadcastToOps is ignored; Minecraft sends
     * it to the source and may tell operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) { server.sendSystemMessage(message.get()); }

    public void sendFailure(Component message) { server.sendSystemMessage(Component.literal("[error] ").append(message)); }
}
