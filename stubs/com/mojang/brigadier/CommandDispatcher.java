// Stand-in for Brigadier's CommandDispatcher: registers command trees, parses, runs and completes input.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final CommandNode<S> root = new CommandNode<>("", null, source -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public ParseResults<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), new CommandContext<>(source, input));
    }

    // Tries every usable child at the reader; keeps the branch that got furthest into the input.
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader reader, CommandContext<S> context) {
        String input = reader.getString();
        int start = node == root ? 0 : reader.getCursor() + 1;
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : relevantNodes(node, input, start)) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            StringReader childReader = new StringReader(input);
            childReader.setCursor(start);
            CommandContext<S> childContext = context.copy();
            try {
                child.parse(childReader, childContext);
                if (childReader.canRead() && childReader.peek() != ' ') {
                    throw EXPECTED_SEPARATOR.createWithContext(childReader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            childContext.withNode(child, start);
            ParseResults<S> result = childReader.canRead(2)
                    ? parseNodes(child, childReader, childContext)
                    : new ParseResults<>(childContext, childReader, Map.of());
            if (best == null || result.getReader().getCursor() > best.getReader().getCursor()) {
                best = result;
            }
        }
        return best != null ? best : new ParseResults<>(context, reader, errors);
    }

    // A literal matching the next word exactly wins; otherwise every argument child gets a try.
    private List<CommandNode<S>> relevantNodes(CommandNode<S> node, String input, int start) {
        int end = input.indexOf(' ', start);
        CommandNode<S> literal = node.getChild(input.substring(start, end < 0 ? input.length() : end));
        if (literal instanceof LiteralCommandNode) {
            return List.of(literal);
        }
        return node.getChildren().stream().filter(child -> child instanceof ArgumentCommandNode).toList();
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        List<CommandNode<S>> nodes = parse.getContext().getNodes();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            throw (nodes.isEmpty() ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
        }
        Command<S> command = nodes.isEmpty() ? null : nodes.get(nodes.size() - 1).getCommand();
        if (command == null) {
            throw UNKNOWN_COMMAND.createWithContext(reader);
        }
        return command.run(parse.getContext());
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        CommandContext<S> context = parse.getContext();
        StringReader reader = parse.getReader();
        List<CommandNode<S>> nodes = context.getNodes();
        CommandNode<S> parent;
        int start;
        if (reader.canRead() || nodes.isEmpty()) {
            // Text (or nothing) follows the last matched node: complete the next word.
            parent = nodes.isEmpty() ? root : nodes.get(nodes.size() - 1);
            start = nodes.isEmpty() ? 0 : reader.getCursor() + 1;
        } else {
            // The input ends inside the last matched node: offer it and its siblings.
            parent = nodes.size() > 1 ? nodes.get(nodes.size() - 2) : root;
            start = context.getNodeStart();
        }
        List<Suggestion> result = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            try {
                result.addAll(child.listSuggestions(context, new SuggestionsBuilder(reader.getString(), start))
                        .join().getList());
            } catch (CommandSyntaxException e) {
                // A provider that cannot make sense of the input just offers nothing.
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(result));
    }
}
