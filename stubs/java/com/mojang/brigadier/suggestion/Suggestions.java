// Stand-in for Brigadier: a list of suggestions.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) { this.list = list; }

    public List<Suggestion> getList() { return list; }
    public boolean isEmpty() { return list.isEmpty(); }
    public String toString() { return "Suggestions" + list; }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    public static Suggestions merge(String command, Collection<Suggestions> input) {
        Map<String, Suggestion> byText = new TreeMap<>(); // sorted, no duplicates
        for (Suggestions s : input) for (Suggestion x : s.list) byText.putIfAbsent(x.getText(), x);
        return new Suggestions(new ArrayList<>(byText.values()));
    }
}
