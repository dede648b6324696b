// Stand-in for Brigadier: the command tree; parses, runs and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            int before = reader.getCursor(), start = before + (node == root ? 0 : 1); // skip the space
            reader.setCursor(start);
            CommandNode<S> next = node.getChild(reader.readUnquotedString()); // literals first
            if (!(next instanceof LiteralCommandNode && next.canUse(source))) next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (!(child instanceof ArgumentCommandNode<S, ?> arg) || next != null || !arg.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    Object value = arg.getType().parse(reader);
                    if (reader.getCursor() > start && (!reader.canRead() || reader.peek() == ' ')) {
                        args.put(arg.getName(), value);
                        next = arg;
                    }
                } catch (CommandSyntaxException ignored) {
                }
            }
            if (next == null) {
                reader.setCursor(before);
                break;
            }
            node = next;
        }
        return new ParseResults<>(new CommandContext<>(source, command, args), reader, node);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        Command<S> command = parse.node.getCommand();
        if (parse.getReader().canRead() || command == null) {
            throw new CommandSyntaxException(() -> "Unknown or incomplete command");
        }
        return command.run(parse.getContext());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        int start = input.lastIndexOf(' ') + 1; // the partial last word
        ParseResults<S> head = parse(input.substring(0, Math.max(0, start - 1)), parse.getContext().getSource());
        if (head.getReader().canRead()) return Suggestions.empty();
        SuggestionsBuilder literals = new SuggestionsBuilder(input, start);
        List<Suggestions> all = new ArrayList<>();
        for (CommandNode<S> child : head.node.getChildren()) {
            if (!child.canUse(head.getContext().getSource())) continue;
            if (child instanceof LiteralCommandNode && child.getName().startsWith(literals.getRemaining())) {
                literals.suggest(child.getName());
            } else if (child instanceof ArgumentCommandNode<S, ?> arg && arg.getCustomSuggestions() != null) {
                try {
                    all.add(arg.getCustomSuggestions().getSuggestions(head.getContext(), new SuggestionsBuilder(input, start)).join());
                } catch (CommandSyntaxException ignored) {
                }
            }
        }
        all.add(literals.build());
        return CompletableFuture.completedFuture(Suggestions.merge(input, all));
    }
}
