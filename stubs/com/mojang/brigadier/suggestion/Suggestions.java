// Stand-in for Brigadier's Suggestions: the completions offered.
package com.mojang.brigadier.suggestion;

import java.util.List;

// The component is named after the getter callers use.
public record Suggestions(List<Suggestion> getList) { }
