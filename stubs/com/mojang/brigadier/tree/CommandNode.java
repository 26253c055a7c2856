// Stand-in for Brigadier's CommandNode: a tree node; a literal word when it has no argument type.
package com.mojang.brigadier.tree;

import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public record CommandNode<S>(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement,
        SuggestionProvider<S> suggestions, List<CommandNode<S>> children) {
}
