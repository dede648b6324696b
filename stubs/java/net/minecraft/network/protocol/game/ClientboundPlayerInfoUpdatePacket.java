// Stand-in for Minecraft: adds or updates tab-list entries.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class ClientboundPlayerInfoUpdatePacket implements Packet<ClientGamePacketListener> {
    private final EnumSet<Action> actions;
    private final List<Entry> entries;

    public ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, Collection<ServerPlayer> players) {
        this.actions = actions;
        this.entries = players.stream()
                .map(player -> new Entry(player.getUUID(), player.getScoreboardName(), player.getTabListDisplayName()))
                .toList();
    }

    public static ClientboundPlayerInfoUpdatePacket createPlayerInitializing(Collection<ServerPlayer> players) {
        // Only two actions exist here. Minecraft's initializing packet also sends game mode,
        // listing, latency and chat session.
        return new ClientboundPlayerInfoUpdatePacket(EnumSet.of(Action.ADD_PLAYER, Action.UPDATE_DISPLAY_NAME), players);
    }

    public EnumSet<Action> actions() {
        return actions;
    }

    public List<Entry> entries() {
        return entries;
    }

    public String toString() {
        return "ClientboundPlayerInfoUpdatePacket" + actions + entries;
    }

    public enum Action {
        ADD_PLAYER, UPDATE_DISPLAY_NAME
    }

    public record Entry(UUID profileId, String name, @Nullable Component displayName) {
    }
}
