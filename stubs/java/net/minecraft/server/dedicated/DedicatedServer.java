// Stand-in for Minecraft: the dedicated server and its console, whose lines play the players' part too.
package net.minecraft.server.dedicated;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class DedicatedServer extends MinecraftServer {
    public boolean initServer() {
        // This only makes the world folder and level and always returns true; the real initServer
        // also reads the server properties and opens the network port, and returns false when that
        // fails.
        loadLevel();
        return true;
    }

    /**
     * One console line: {@code join NAME [OPLEVEL]}, {@code leave NAME}, {@code NAME: /COMMAND},
     * {@code NAME: TEXT}, {@code stop}, or a console command.
     */
    public void handleConsoleInput(String line) {
        String[] words = line.trim().split(" ");
        PlayerList players = getPlayerList();
        int colon = line.indexOf(": ");
        ServerPlayer speaker = colon > 0 ? players.getPlayerByName(line.substring(0, colon)) : null;
        if (words[0].equals("join") && words.length > 1) {
            GameProfile profile = new GameProfile(
                    UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8)), words[1]);
            players.op(profile, words.length > 2 ? Integer.parseInt(words[2]) : 0);
            players.placeNewPlayer(new ServerPlayer(this, overworld(), profile));
        } else if (words[0].equals("leave") && words.length > 1 && players.getPlayerByName(words[1]) != null) {
            players.getPlayerByName(words[1]).connection.onDisconnect();
        } else if (line.trim().equals("stop")) {
            halt(false);
        } else if (speaker != null && line.startsWith("/", colon + 2)) {
            getCommands().performPrefixedCommand(speaker.createCommandSourceStack(), line.substring(colon + 2));
        } else if (speaker != null) {
            players.broadcastChatMessage(new PlayerChatMessage(speaker.getUUID(), Component.literal(line.substring(colon + 2))),
                    speaker, ChatType.bind(ChatType.CHAT, speaker));
        } else if (!line.isBlank()) {
            getCommands().performPrefixedCommand(createCommandSourceStack(), line.trim());
        }
    }
}
