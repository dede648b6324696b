// Stand-in for Brigadier: one suggested text.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final String text;

    public Suggestion(String text) { this.text = text; }

    public String getText() { return text; }
    public String toString() { return text; }
}
