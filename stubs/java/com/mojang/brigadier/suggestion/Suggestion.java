// Stand-in for Brigadier (com.mojang:brigadier): a suggestion.
package com.mojang.brigadier.suggestion;

public record Suggestion(String getText) {
    /**
     * Gives only the text, while Brigadier's also lists range and tooltip.
     */
    public String toString() { return getText; }
}
