// Stand-in for Brigadier (com.mojang:brigadier): the root of the command tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;

public class CommandDispatcher<S> extends ArgumentBuilder<S, CommandDispatcher<S>> {
    /**
     * Returns nothing here; Brigadier's register returns the node it added.
     */
    public void register(LiteralArgumentBuilder<S> command) { then(command); }
}
