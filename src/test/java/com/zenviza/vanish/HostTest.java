/*
 * Base class for the server tests. Before each test it deletes the world folder and config file,
 * initialises mods, starts a server and runs vanish reload; after each test it stops that server.
 * Tests drive the server with console lines and read back the packets recorded on each player's
 * connection.
 */
package com.zenviza.vanish;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.ModLoader;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.Main;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in server as the start command does, in a fresh world with the default config, and reads
 * what the players were sent.
 */
abstract class HostTest {
    /**
     * CommandsTest replaces this with a restarted server, and stop shuts down whichever server is
     * current.
     */
    DedicatedServer server;

    @BeforeEach
    void start() throws IOException {
        if (Files.exists(Path.of("world"))) {
            try (Stream<Path> files = Files.walk(Path.of("world"))) {
                // Reverse order deletes the deepest paths first, so each directory is empty before
                // File.delete is tried on it; File.delete does not remove a non-empty directory.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        Files.deleteIfExists(Path.of("config", "vanish.json"));
        ModLoader.initMods();
        server = Main.start();
        run("vanish reload");
    }

    @AfterEach
    void stop() {
        server.stopServer();
    }

    void run(String line) {
        server.handleConsoleInput(line);
    }

    /**
     * Overwrites the whole file and reloads straight away, so the new values apply to the next
     * lines the test runs.
     */
    void config(String json) throws IOException {
        Files.writeString(Path.of("config", "vanish.json"), json);
        run("vanish reload");
    }

    ServerPlayer join(String name, int opLevel) {
        // The console line has the form "join Bob 2", and the player is then fetched by name from
        // the player list.
        run("join " + name + " " + opLevel);
        return server.getPlayerList().getPlayerByName(name);
    }

    /**
     * Gives every system chat packet the player was sent, in order and as plain text, including
     * action-bar overlays.
     */
    static List<String> messages(ServerPlayer player) {
        return player.connection.sent.stream().filter(ClientboundSystemChatPacket.class::isInstance)
                .map(packet -> ((ClientboundSystemChatPacket) packet).content().getString()).toList();
    }

    /**
     * Gives a snapshot list in the order the packets were sent, so a test must call again after
     * further actions to see them.
     */
    static <T extends Packet<?>> List<T> sent(ServerPlayer player, Class<T> type) {
        return player.connection.sent.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
