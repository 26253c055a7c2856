// Stand-in for Brigadier's CommandContext: the source and parsed arguments.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();

    public CommandContext(S source) { this.source = source; }

    public S getSource() { return source; }

    /**
     * A missing argument gives null here; Brigadier throws IllegalArgumentException.
     */
    public <V> V getArgument(String name, Class<V> clazz) { return clazz.cast(arguments.get(name)); }

    public void withArgument(String name, Object value) { arguments.put(name, value); }
}
