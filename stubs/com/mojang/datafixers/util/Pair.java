// Stand-in for DataFixerUpper's Pair: two values held together.
package com.mojang.datafixers.util;

// The components are named after the getters callers use.
public record Pair<F, S>(F getFirst, S getSecond) {
    public static <F, S> Pair<F, S> of(F first, S second) { return new Pair<>(first, second); }
}
