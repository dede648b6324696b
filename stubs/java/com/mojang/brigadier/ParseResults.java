// Stand-in for Brigadier: what CommandDispatcher.parse found.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final StringReader reader;
    final CommandNode<S> node; // the last matched node

    ParseResults(CommandContext<S> context, StringReader reader, CommandNode<S> node) {
        this.context = context;
        this.reader = reader;
        this.node = node;
    }

    public CommandContext<S> getContext() { return context; }
    public StringReader getReader() { return reader; }
    public String toString() { return "ParseResults[" + node.getName() + ", unparsed '" + reader.getRemaining() + "']"; }
}
