// Stand-in for Brigadier's Suggestion: one completion.
package com.mojang.brigadier.suggestion;

// The component is named after the getter callers use.
public record Suggestion(String getText) { }
