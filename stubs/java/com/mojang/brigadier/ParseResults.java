// Stand-in for Brigadier (com.mojang:brigadier): a parsed line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public record ParseResults<S>(CommandContext<S> ctx, Command<S> command, ArgumentBuilder<S, ?> parent, String word) {
}
