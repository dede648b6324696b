// Stand-in for Minecraft: a parsed selector, either a player name or all entities (@e) or players (@a).
package net.minecraft.commands.arguments.selector;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class EntitySelector {
    private final String playerName;

    public EntitySelector(@Nullable String playerName) {
        this.playerName = playerName;
    }

    public List<? extends Entity> findEntities(CommandSourceStack source) {
        // Without a name, gives every overworld entity. Minecraft's selectors apply limits and
        // filters and search other dimensions.
        return playerName != null ? byName(source) : source.getServer().overworld().getAllEntities();
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        return playerName != null ? byName(source) : List.copyOf(source.getServer().getPlayerList().getPlayers());
    }

    private List<ServerPlayer> byName(CommandSourceStack source) {
        ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(playerName);
        return player == null ? List.of() : List.of(player);
    }
}
