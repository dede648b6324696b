package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Joins and system messages: marks the joining player while he is placed, brings everyone up to date once
 * he has joined, and sends a system message about a vanished player only to players who can see him.
 * A positional broadcast (sounds, block events) made while a vanished player acts reaches only players
 * who can see him.
 */
@Mixin(PlayerList.class)
public abstract class PlayerListMixin {

    @Inject(method = "placeNewPlayer", at = @At("HEAD"))
    private void vanish$joinStart(ServerPlayer player, CallbackInfo ci) {
        // Set before vanilla placement runs, so code reached while the player is placed can find
        // him through JOINING.
        Vanish.JOINING.set(player);
    }

    @Inject(method = "placeNewPlayer", at = @At("RETURN"))
    private void vanish$joinEnd(ServerPlayer player, CallbackInfo ci) {
        // Cleared before onJoin, so onJoin no longer sees the player as joining.
        Vanish.JOINING.remove();
        Vanish.onJoin(player);
    }

    /**
     * Called once per receiver inside broadcastSystemMessage; a message not tied to a vanished
     * player (subject null) is sent unchanged.
     */
    @Redirect(method = "broadcastSystemMessage",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;sendSystemMessage(Lnet/minecraft/network/chat/Component;Z)V"))
    private void vanish$hideSystemMessage(ServerPlayer receiver, Component message, boolean overlay) {
        // The subject is searched for again for each receiver, among all online players.
        ServerPlayer subject = Vanish.findVanishedSubject(message, ((PlayerList) (Object) this).getPlayers());
        if (subject == null || Vanish.canSee(receiver, subject)) {
            receiver.sendSystemMessage(message, overlay);
        }
    }

    /** Guarded by the {@code hideSoundsAndParticles} config. */
    @Redirect(method = "broadcast",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/network/ServerGamePacketListenerImpl;send(Lnet/minecraft/network/protocol/Packet;)V"))
    private void vanish$hideFromOthers(ServerGamePacketListenerImpl connection, Packet<?> packet) {
        // With no current actor, or with the switch off, every connection gets the packet just as
        // before.
        ServerPlayer actor = Vanish.currentActor();
        if (actor == null || !VanishConfig.get().hideSoundsAndParticles || Vanish.canSee(connection.player, actor)) {
            connection.send(packet);
        }
    }
}
