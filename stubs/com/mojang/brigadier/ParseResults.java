// Stand-in for Brigadier's ParseResults: the outcome of parsing an input.
package com.mojang.brigadier;

import java.util.List;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public record ParseResults<S>(CommandContext<S> context, Command<S> command, CommandSyntaxException error,
        List<CommandNode<S>> children, String input, int start) {
}
