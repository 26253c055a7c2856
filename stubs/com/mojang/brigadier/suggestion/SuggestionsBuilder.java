// Stand-in for Brigadier's SuggestionsBuilder: collects completions.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) { remaining = input.substring(start).toLowerCase(Locale.ROOT); }

    public String getRemainingLowerCase() { return remaining; }

    public SuggestionsBuilder suggest(String text) {
        // Added even when equal to the remaining input; Brigadier skips such text.
        result.add(new Suggestion(text));
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(new Suggestions(result)); }
}
