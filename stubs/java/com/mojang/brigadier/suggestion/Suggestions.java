// Stand-in for Brigadier (com.mojang:brigadier): suggestions.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<Suggestion> getList) {
}
