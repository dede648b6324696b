// Stand-in for Brigadier (com.mojang:brigadier): collects suggestions.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public record SuggestionsBuilder(String getRemaining, List<Suggestion> list) {
    public SuggestionsBuilder(String input, int start) { this(input.substring(start), new ArrayList<>()); }

    public String getRemainingLowerCase() { return getRemaining.toLowerCase(); }
    /**
     * Adds the text even when it equals the remaining input, which Brigadier skips.
     */
    public SuggestionsBuilder suggest(String text) { list.add(new Suggestion(text)); return this; }
    public Suggestions build() { return new Suggestions(list); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
