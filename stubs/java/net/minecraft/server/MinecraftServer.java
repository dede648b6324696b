// Stand-in for Minecraft: the server, with its one level, players, scoreboard and commands.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.status.ServerStatus;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelResource;

/**
 * The ping's player sample is the first 12 players in join order in this stub, whereas the real
 * server picks a random run of them and shuffles it.
 */
public abstract class MinecraftServer implements CommandSource {
    private final Thread serverThread = Thread.currentThread();
    private final Path worldDir = Path.of("world");
    private final PlayerList playerList = new PlayerList(this);
    private final ServerScoreboard scoreboard = new ServerScoreboard(this);
    private final Commands commands = new Commands();
    private ServerLevel overworld;
    private ServerStatus status;
    private volatile boolean running = true;

    protected void loadLevel() {
        try {
            Files.createDirectories(worldDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        overworld = new ServerLevel(this);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerScoreboard getScoreboard() {
        return scoreboard;
    }

    public Commands getCommands() {
        return commands;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.id());
    }

    public boolean isSameThread() {
        return Thread.currentThread() == serverThread;
    }

    public boolean isRunning() {
        return running;
    }

    /** The server-list ping answer, built again after {@link #invalidateStatus}. */
    public ServerStatus getStatus() {
        if (status == null) {
            status = new ServerStatus(buildPlayerStatus());
        }
        return status;
    }

    public void invalidateStatus() {
        status = null;
    }

    private ServerStatus.Players buildPlayerStatus() {
        List<ServerPlayer> players = playerList.getPlayers();
        return new ServerStatus.Players(playerList.getMaxPlayers(), players.size(),
                players.stream().limit(12).map(Player::getGameProfile).toList());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, PermissionLevel.OWNERS, "Server", this, null);
    }

    public void sendSystemMessage(Component message) {
        System.out.println(message.getString());
    }

    public void tickServer() {
        overworld.tick();
    }

    public void halt(boolean waitForShutdown) {
        // The argument is ignored here; the real halt also joins the server thread when
        // waitForShutdown is true.
        running = false;
    }

    public void stopServer() {
        // This only ends the loop; the real stopServer also saves the levels and player data and
        // disconnects the players.
        running = false;
    }
}
