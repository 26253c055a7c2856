/*
 * Checks that the mod's commands need permission level 2. ESCommands.register hooks the
 * Architectury command event before the invoker fills a fresh dispatcher, so this order matters. A
 * level-1 source is refused, and a level-2 source runs the status command and returns the number
 * of loaded objects.
 */
package com.ixsavan.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixsavan.cosmic.CosmicObjectManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import java.util.HashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ESCommandsTest {

    @Test
    void onlyOperatorsOfLevelTwoMayRunTheCommands() throws Exception {
        ESCommands.register();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Fires the registration event directly, passing null as the build context.
        CommandRegistrationEvent.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.INTEGRATED);
        MinecraftServer server = new MinecraftServer(1, new HashMap<>());
        // Brigadier reports a command that the source may not use as a syntax exception, because
        // the requires check hides the node from that source.
        assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute("exposurespace status", new CommandSourceStack(server, server.overworld(), 1)));
        // The result is the number of objects.
        assertEquals(CosmicObjectManager.get().all().size(), dispatcher.execute("exposurespace status", new CommandSourceStack(server, server.overworld(), 2)));
    }
}
