// Stand-in for Brigadier (com.mojang:brigadier): word arguments.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {
    /**
     * Any non-empty word is accepted; Brigadier's word() reads only characters allowed in an
     * unquoted string.
     */
    public static ArgumentType<String> word() { return word -> word.isEmpty() ? null : word; }
    public static String getString(CommandContext<?> ctx, String name) { return ctx.getArgument(name, String.class); }
}
