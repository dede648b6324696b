// Stand-in for Minecraft: a player on the server.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.OutgoingChatMessage;
import net.minecraft.network.protocol.game.ClientboundPlayerChatPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player implements CommandSource {
    public ServerGamePacketListenerImpl connection;
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public void tick() {
        tickCount++;
    }

    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        // This is sent whatever the client's chat visibility, unlike the real player, which drops
        // messages that setting does not accept.
        connection.send(new ClientboundSystemChatPacket(message, overlay));
    }

    public void sendChatMessage(OutgoingChatMessage message, boolean filtered, ChatType.Bound chatType) {
        // As above, the real player checks the client's chat visibility before sending, and this
        // stub does not.
        connection.send(new ClientboundPlayerChatPacket(chatType.decorate(message.content())));
    }

    /** The name shown in the tab list; null shows the profile name. */
    @Nullable
    public Component getTabListDisplayName() {
        return null;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, PermissionLevel.byId(server.getPlayerList().getOpLevel(getGameProfile())),
                getScoreboardName(), server, this);
    }
}
