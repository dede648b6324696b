// Stand-in for Brigadier (com.mojang:brigadier): a literal node.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        // Prefix match is case-sensitive, unlike Brigadier's.
        return new LiteralArgumentBuilder<S>().init(name, word -> word.equals(name) ? word : null)
                .suggests((ctx, b) -> (name.startsWith(b.getRemaining()) ? b.suggest(name) : b).buildFuture());
    }
}
