// Stand-in for Brigadier's CommandContext: the source, input, parsed nodes and argument values.
package com.mojang.brigadier.context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.tree.CommandNode;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments;
    private final List<CommandNode<S>> nodes;
    private int nodeStart;

    public CommandContext(S source, String input) {
        this(source, input, new HashMap<>(), new ArrayList<>(), 0);
    }

    private CommandContext(S source, String input, Map<String, Object> arguments, List<CommandNode<S>> nodes,
            int nodeStart) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.nodes = nodes;
        this.nodeStart = nodeStart;
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        return clazz.cast(value);
    }

    // Nodes matched so far, in input order.
    public List<CommandNode<S>> getNodes() {
        return nodes;
    }

    // Where in the input the last matched node begins.
    public int getNodeStart() {
        return nodeStart;
    }

    // Each parse attempt works on its own copy, so a failed branch leaves no trace.
    public CommandContext<S> copy() {
        return new CommandContext<>(source, input, new HashMap<>(arguments), new ArrayList<>(nodes), nodeStart);
    }

    public void withArgument(String name, Object value) {
        arguments.put(name, value);
    }

    public void withNode(CommandNode<S> node, int start) {
        nodes.add(node);
        nodeStart = start;
    }
}
