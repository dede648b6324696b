// Stand-in for Brigadier (com.mojang:brigadier): parses a word.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /**
     * Brigadier's takes a StringReader and throws on a bad word instead of returning null.
     */
    T parse(String word); // null: no match
}
