// Stand-in for Minecraft: who runs a command, with what permissions, and where its feedback goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class CommandSourceStack {
    private final CommandSource source;
    private final PermissionLevel permissions;
    private final String textName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, PermissionLevel permissions, String textName, MinecraftServer server, @Nullable Entity entity) {
        this.source = source;
        this.permissions = permissions;
        this.textName = textName;
        this.server = server;
        this.entity = entity;
    }

    public PermissionLevel permissions() {
        return permissions;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Nullable
    public Entity getEntity() {
        return entity;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException(Component.literal("A player is required to run this command here"));
    }

    /**
     * Always sends to the source. Minecraft also checks the silent flag, whether the source
     * accepts success messages, and the sendCommandFeedback game rule.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        Component text = message.get();
        source.sendSystemMessage(text);
        if (allowLogging) {
            broadcastToAdmins(text);
        }
    }

    public void sendFailure(Component message) {
        source.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    public Collection<String> getOnlinePlayerNames() {
        return server.getPlayerList().getPlayers().stream().map(Player::getScoreboardName).toList();
    }

    /** Tells the other operators what this source did. */
    private void broadcastToAdmins(Component message) {
        Component broadcast = Component.translatable("chat.type.admin", textName, message);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player != source && server.getPlayerList().getOpLevel(player.getGameProfile()) > 0) {
                player.sendSystemMessage(broadcast);
            }
        }
    }
}
