// Stand-in for Minecraft: the locator bar's connections, which player is shown to which.
package net.minecraft.server.waypoints;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

public class ServerWaypointManager {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    /** For each player, the waypoints on his locator bar. */
    public final Map<ServerPlayer, Set<ServerPlayer>> connections = new HashMap<>();

    public void addPlayer(ServerPlayer player) {
        players.add(player);
        for (ServerPlayer other : players) {
            createConnection(player, other);
            createConnection(other, player);
        }
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        connections.remove(player);
        connections.values().forEach(waypoints -> waypoints.remove(player));
    }

    /** Rebuilds what the player's locator bar shows. */
    public void remakeConnections(ServerPlayer player) {
        connections.remove(player);
        for (ServerPlayer waypoint : players) {
            createConnection(player, waypoint);
        }
    }

    private void createConnection(ServerPlayer player, ServerPlayer waypoint) {
        if (player != waypoint) {
            connections.computeIfAbsent(player, p -> new HashSet<>()).add(waypoint);
        }
    }
}
