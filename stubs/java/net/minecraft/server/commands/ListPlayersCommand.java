// Stand-in for Minecraft: the vanilla /list command.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Player;

public class ListPlayersCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only the bare form is registered; the real command also has a uuids branch that lists
        // each name with its UUID.
        dispatcher.register(Commands.literal("list").executes(context -> format(context.getSource(), Player::getDisplayName)));
    }

    private static int format(CommandSourceStack source, Function<ServerPlayer, Component> nameExtractor) {
        PlayerList playerList = source.getServer().getPlayerList();
        List<ServerPlayer> players = playerList.getPlayers();
        String names = players.stream().map(player -> nameExtractor.apply(player).getString()).collect(Collectors.joining(", "));
        source.sendSuccess(() -> Component.translatable("commands.list.players", players.size(), playerList.getMaxPlayers(), names), false);
        return players.size();
    }
}
