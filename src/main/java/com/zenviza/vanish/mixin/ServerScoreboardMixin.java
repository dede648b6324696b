/*
 * Replaces the broadcast of a score change with a loop over online players that skips each player
 * from whom VanishScores hides the score's holder.
 */
package com.zenviza.vanish.mixin;

import com.zenviza.vanish.VanishScores;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetScorePacket;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Sends a score change only to the players who may see its holder ({@link VanishScores#hiddenFrom}).
 */
@Mixin(ServerScoreboard.class)
public abstract class ServerScoreboardMixin {

    @Redirect(method = "onScoreChanged", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/players/PlayerList;broadcastAll(Lnet/minecraft/network/protocol/Packet;)V"))
    private void vanish$hideScores(PlayerList players, Packet<?> packet) {
        // The holder's name, such as "Alice", which hiddenFrom checks against each receiver.
        String owner = ((ClientboundSetScorePacket) packet).owner();
        for (ServerPlayer player : players.getPlayers()) {
            if (!VanishScores.hiddenFrom(player, owner)) {
                // Sending on each connection directly takes the place of broadcastAll, which would
                // have reached every player.
                player.connection.send(packet);
            }
        }
    }
}
