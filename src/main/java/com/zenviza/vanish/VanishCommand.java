/*
 * Registers two Brigadier command trees, /vanish and /thru, behind one permission predicate. Each
 * /vanish subcommand acts on the running player, or on a player named in an argument and resolved
 * by player(). The work then goes to set, status or list. These call Vanish.bind with the server
 * before they read or change vanish state. toggle passes set the opposite of the current state,
 * and the value each method returns becomes the command's result count.
 */
package com.zenviza.vanish;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permission;
import net.minecraft.server.permissions.PermissionLevel;

/**
 * {@code /vanish} ({@code on|off|toggle|status|list|reload}, optionally with a player argument) and
 * {@code /thru}, both gated on the op level from the config.
 */
public final class VanishCommand {

    /**
     * Thrown by player() when the typed name matches no online player, so Brigadier reports it as
     * a command error.
     */
    private static final DynamicCommandExceptionType UNKNOWN_PLAYER =
            new DynamicCommandExceptionType(name -> Component.literal("No online player called " + name));

    private VanishCommand() {}

    /**
     * The predicate reads VanishConfig.get() each time it runs, so a level changed by reload takes
     * effect for later checks. The level is clamped first; for example, a configured 7 becomes 4
     * and -1 becomes 0.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Op level from the config, clamped to 0-4.
        Predicate<CommandSourceStack> permission = source -> source.permissions().hasPermission(
                new Permission.HasCommandLevel(PermissionLevel.byId(Math.max(0, Math.min(4, VanishConfig.get().vanishPermissionLevel)))));

        // /thru is its own top-level literal, not a subcommand of /vanish.
        dispatcher.register(Commands.literal("thru")
                .requires(permission)
                .executes(ctx -> thru(ctx.getSource().getPlayerOrException())));

        // Bare /vanish toggles the caller. The on, off, toggle and status subcommands take an
        // optional player word, while list and reload take none. Forms without a player argument
        // use getPlayerOrException, so they fail for sources that are not a player.
        dispatcher.register(Commands.literal("vanish")
                .requires(permission)
                .executes(ctx -> toggle(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                .then(Commands.literal("on")
                        .executes(ctx -> set(ctx.getSource(), ctx.getSource().getPlayerOrException(), true))
                        .then(playerArg().executes(ctx -> set(ctx.getSource(), player(ctx), true))))
                .then(Commands.literal("off")
                        .executes(ctx -> set(ctx.getSource(), ctx.getSource().getPlayerOrException(), false))
                        .then(playerArg().executes(ctx -> set(ctx.getSource(), player(ctx), false))))
                .then(Commands.literal("toggle")
                        .executes(ctx -> toggle(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                        .then(playerArg().executes(ctx -> toggle(ctx.getSource(), player(ctx)))))
                .then(Commands.literal("status")
                        .executes(ctx -> status(ctx.getSource(), ctx.getSource().getPlayerOrException()))
                        .then(playerArg().executes(ctx -> status(ctx.getSource(), player(ctx)))))
                .then(Commands.literal("list")
                        .executes(ctx -> list(ctx.getSource())))
                .then(Commands.literal("reload")
                        .executes(ctx -> {
                            // Loads again from the path saved by the last load and replaces the
                            // config instance that later predicate checks read.
                            VanishConfig.reload();
                            ctx.getSource().sendSuccess(() -> Component.literal("Reloaded config/vanish.json"), false);
                            return 1;
                        })));
    }

    /** Runs /thru and reports the outcome on the action bar. */
    private static int thru(ServerPlayer player) {
        // This method reads the result as follows: any value of 0 or more is success, exactly -1.0
        // means no wall, and any other negative value means no room. For example, -2.0 falls
        // through to the last branch.
        double moved = VanishActions.thru(player);
        Component message;
        if (moved >= 0.0) {
            message = Component.literal("Moved through to the other side").withStyle(ChatFormatting.AQUA);
        } else if (moved == -1.0) {
            message = Component.literal("No wall in front of you").withStyle(ChatFormatting.RED);
        } else {
            // Any other negative result: no room behind the wall.
            message = Component.literal("No space on the other side").withStyle(ChatFormatting.RED);
        }
        // Passing true shows the message on the action bar instead of in chat.
        player.sendSystemMessage(message, true);
        // Only a successful move counts as a result of 1.
        return moved >= 0.0 ? 1 : 0;
    }

    private static RequiredArgumentBuilder<CommandSourceStack, String> playerArg() {
        // Suggestions offer only online players that Vanish.canSee allows for the source's entity.
        // Suggestions do not limit what can be typed, and player() resolves any online name.
        return Commands.argument("player", StringArgumentType.word())
                .suggests((ctx, builder) -> {
                    List<String> names = new ArrayList<>();
                    for (ServerPlayer p : ctx.getSource().getServer().getPlayerList().getPlayers()) {
                        if (Vanish.canSee(ctx.getSource().getEntity(), p)) {
                            names.add(p.getScoreboardName());
                        }
                    }
                    return SharedSuggestionProvider.suggest(names, builder);
                });
    }

    /**
     * Looks up the word by exact online player name, so a player left out of the suggestions still
     * resolves when typed.
     */
    private static ServerPlayer player(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String name = StringArgumentType.getString(ctx, "player");
        ServerPlayer player = ctx.getSource().getServer().getPlayerList().getPlayerByName(name);
        if (player == null) {
            throw UNKNOWN_PLAYER.create(name);
        }
        return player;
    }

    /**
     * The new state is the opposite of the current one, so set's "already" check does not fail for
     * a toggle.
     */
    private static int toggle(CommandSourceStack source, ServerPlayer target) {
        return set(source, target, !Vanish.isVanished(target));
    }

    private static int set(CommandSourceStack source, ServerPlayer target, boolean vanish) {
        // Binds the server to Vanish before any state is read, as status and list also do.
        Vanish.bind(source.getServer());
        // A request that changes nothing, such as /vanish on for a player who is already vanished,
        // reports failure and returns 0.
        if (Vanish.isVanished(target) == vanish) {
            source.sendFailure(Component.literal(target.getScoreboardName() + (vanish ? " is already vanished" : " is not vanished")));
            return 0;
        }
        Vanish.setVanished(target, vanish);
        Component message = Component.literal(vanish ? "You are now vanished" : "You are no longer vanished")
                .withStyle(vanish ? ChatFormatting.GRAY : ChatFormatting.GREEN);
        // The target is always told about their new state.
        target.sendSystemMessage(message);
        // This compares references, so a player acting on themselves gets one message. A source
        // with no entity, such as the console, always gets the report.
        if (source.getEntity() != target) {
            // Acting on someone else: report the outcome to the source as well.
            source.sendSuccess(() -> Component.literal(target.getScoreboardName()
                    + (vanish ? " is now vanished" : " is no longer vanished")), false);
        }
        return 1;
    }

    private static int status(CommandSourceStack source, ServerPlayer target) {
        Vanish.bind(source.getServer());
        boolean vanished = Vanish.isVanished(target);
        source.sendSuccess(() -> Component.literal(target.getScoreboardName()
                + (vanished ? " is vanished" : " is not vanished")), false);
        // The result count carries the state: 1 if vanished, 0 if not.
        return vanished ? 1 : 0;
    }

    private static int list(CommandSourceStack source) {
        Vanish.bind(source.getServer());
        List<String> names = new ArrayList<>();
        // Checks every online player.
        for (ServerPlayer p : source.getServer().getPlayerList().getPlayers()) {
            if (Vanish.isVanished(p)) {
                names.add(p.getScoreboardName());
            }
        }
        source.sendSuccess(() -> Component.literal(names.isEmpty() ? "Nobody online is vanished"
                : "Vanished: " + String.join(", ", names)), false);
        // The result count equals the number of vanished players, so two vanished players give 2.
        return names.size();
    }
}
