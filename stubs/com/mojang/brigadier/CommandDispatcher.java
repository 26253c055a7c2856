// Stand-in for Brigadier's CommandDispatcher: parses, runs and completes commands.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(() -> "Unknown or incomplete command");
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(() -> "Incorrect argument for command");

    private final List<CommandNode<S>> commands = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { commands.add(command.build()); }

    public ParseResults<S> parse(String input, S source) {
        return parse(new StringReader(input), new CommandContext<>(source), commands, 0);
    }

    // The first usable child that reads a whole word wins; an argument's error explains a dead end best.
    private ParseResults<S> parse(StringReader reader, CommandContext<S> context, List<CommandNode<S>> children, int start) {
        String input = reader.getString();
        CommandSyntaxException error = null;
        // Unlike Brigadier, which tries a matching literal before argument nodes and keeps the
        // best of several parses, this stub never backtracks once a child has matched, even if its
        // subtree then fails.
        for (CommandNode<S> child : children) {
            reader.setCursor(start);
            try {
                if (start < input.length() && child.requirement().test(context.getSource())
                        && matches(child, reader, context)) {
                    if (reader.canRead()) return parse(reader, context, child.children(), reader.getCursor() + 1);
                    error = child.command() == null ? UNKNOWN_COMMAND.createWithContext(reader) : null;
                    return new ParseResults<>(context, child.command(), error, children, input, start);
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        reader.setCursor(Math.max(start - 1, 0));
        if (error == null) error = (start == 0 ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
        return new ParseResults<>(context, null, error, children, input, start);
    }

    private boolean matches(CommandNode<S> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        if (node.type() != null) {
            // The argument goes into the one shared context even when the check after it fails,
            // unlike Brigadier, which parses each branch into its own copy.
            context.withArgument(node.name(), node.type().parse(reader));
        } else if (reader.getString().startsWith(node.name(), reader.getCursor())) {
            reader.setCursor(reader.getCursor() + node.name().length());
        } else {
            return false;
        }
        return !reader.canRead() || reader.peek() == ' ';
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.error() != null) throw parse.error();
        return parse.command().run(parse.context());
    }

    // Suggestion providers add to the builder they are given.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        SuggestionsBuilder builder = new SuggestionsBuilder(parse.input(), parse.start());
        for (CommandNode<S> child : parse.children()) {
            if (!child.requirement().test(parse.context().getSource())) continue;
            if (child.type() == null && child.name().startsWith(builder.getRemainingLowerCase())) {
                builder.suggest(child.name());
            } else if (child.suggestions() != null) {
                child.suggestions().getSuggestions(parse.context(), builder);
            }
        }
        return builder.buildFuture();
    }
}
