// Stand-in for Brigadier (com.mojang:brigadier): a node; runs and completes input.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
    private String name;
    private ArgumentType<?> type;
    private SuggestionProvider<S> provider;
    private Predicate<S> requirement = source -> true;
    /**
     * An incomplete line throws from the node itself here, whereas Brigadier leaves the command
     * null and has the dispatcher throw.
     */
    private Command<S> command = ctx -> { throw new CommandSyntaxException(() -> "Unknown or incomplete command"); };

    T init(String name, ArgumentType<?> type) { this.name = name; this.type = type; return (T) this; }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return (T) this; }
    public T executes(Command<S> command) { this.command = command; return (T) this; }
    public T suggests(SuggestionProvider<S> provider) { this.provider = provider; return (T) this; }

    public T then(ArgumentBuilder<S, ?> child) {
        var old = children.putIfAbsent(child.name, child);
        if (old != null) {
            child.children.values().forEach(old::then); // merge
        }
        return (T) this;
    }

    public ParseResults<S> parse(String input, S source) {
        // Splits on single spaces and keeps a trailing empty word, whereas Brigadier reads input
        // with a StringReader that lets each argument type consume characters.
        return parse(List.of(input.split(" ", -1)).iterator(), new CommandContext<>(source, new HashMap<>()));
    }

    // The first usable child taking the word (literals first), else a dead end.
    private ParseResults<S> parse(Iterator<String> words, CommandContext<S> ctx) {
        String word = words.next();
        var child = children.values().stream()
                .filter(c -> c.requirement.test(ctx.getSource()) && c.type.parse(word) != null)
                .min(Comparator.comparing(c -> !c.name.equals(word))).orElse(LiteralArgumentBuilder.literal(word));
        ctx.args().put(child.name, child.type.parse(word));
        return words.hasNext() ? child.parse(words, ctx) : new ParseResults<>(ctx, child.command, this, word);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException { return parse.command().run(parse.ctx()); }
    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        var builder = new SuggestionsBuilder(parse.word(), 0);
        for (var child : parse.parent().children.values()) {
            try {
                if (child.provider != null && child.requirement.test(parse.ctx().getSource())) {
                    child.provider.getSuggestions(parse.ctx(), builder);
                }
            } catch (CommandSyntaxException ignored) {
            }
        }
        return builder.buildFuture();
    }
}
