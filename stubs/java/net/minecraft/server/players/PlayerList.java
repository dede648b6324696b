// Stand-in for Minecraft: the online players, their operator levels, and broadcasts to them.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.OutgoingChatMessage;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> ops = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.getScoreboardName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
    }

    public int getMaxPlayers() {
        // This is fixed at 20 in this stub, whereas the real list takes it from the server's
        // settings.
        return 20;
    }

    public void op(GameProfile profile, int level) {
        ops.put(profile.id(), level);
    }

    public int getOpLevel(GameProfile profile) {
        return ops.getOrDefault(profile.id(), 0);
    }

    public void placeNewPlayer(ServerPlayer player) {
        new ServerGamePacketListenerImpl(server, player);
        broadcastSystemMessage(Component.translatable("multiplayer.player.joined", player.getDisplayName())
                .withStyle(ChatFormatting.YELLOW), false);
        players.add(player);
        broadcastAll(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(player)));
        player.connection.send(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(players));
        player.level().addNewPlayer(player);
        server.invalidateStatus();
    }

    public void remove(ServerPlayer player) {
        player.level().removePlayerImmediately(player);
        players.remove(player);
        broadcastAll(new ClientboundPlayerInfoRemovePacket(List.of(player.getUUID())));
        server.invalidateStatus();
    }

    public void broadcastAll(Packet<?> packet) {
        for (ServerPlayer player : players) {
            player.connection.send(packet);
        }
    }

    /** Sends the packet to the players within the radius, but the one excepted. */
    public void broadcast(@Nullable Player except, double x, double y, double z, double radius, Packet<?> packet) {
        for (ServerPlayer player : players) {
            // No dimension is compared here; the real broadcast also takes a dimension and skips
            // players in other levels.
            if (player != except && player.position().distanceTo(new Vec3(x, y, z)) < radius) {
                player.connection.send(packet);
            }
        }
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        server.sendSystemMessage(message);
        for (ServerPlayer player : players) {
            player.sendSystemMessage(message, overlay);
        }
    }

    public void broadcastChatMessage(PlayerChatMessage message, ServerPlayer sender, ChatType.Bound chatType) {
        server.sendSystemMessage(chatType.decorate(message.decoratedContent()));
        for (ServerPlayer player : players) {
            player.sendChatMessage(OutgoingChatMessage.create(message), false, chatType);
        }
    }
}
