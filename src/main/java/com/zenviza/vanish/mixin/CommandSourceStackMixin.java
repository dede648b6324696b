/*
 * Filters two CommandSourceStack outputs by vanish visibility: the online player names a source is
 * given, and the command feedback broadcast to admins. Both read the config flag on each call and
 * leave the viewer-target decision to Vanish.canSee.
 */
package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Player-name-list and admin-feedback scrubbing for commands.
 */
@Mixin(CommandSourceStack.class)
public abstract class CommandSourceStackMixin {

    /**
     * Runs after the original list is built and replaces it with a filtered copy.
     */
    @Inject(method = "getOnlinePlayerNames", at = @At("RETURN"), cancellable = true)
    private void vanish$hideNames(CallbackInfoReturnable<Collection<String>> cir) {
        CommandSourceStack self = (CommandSourceStack) (Object) this;
        Entity viewer = self.getEntity();
        if (viewer == null || !Vanish.anyVanished() || !VanishConfig.get().hideFromPlayerLists) {
            return; // sources without an entity, and servers with nobody vanished, see everyone
        }
        PlayerList players = self.getServer().getPlayerList();
        cir.setReturnValue(cir.getReturnValue().stream()
                .filter(name -> {
                    ServerPlayer player = players.getPlayerByName(name);
                    // Names that no longer resolve to an online player are kept, and only players
                    // hidden from this viewer are dropped.
                    return player == null || Vanish.canSee(viewer, player);
                })
                .toList());
    }

    /**
     * Drops the admin broadcast of a command for admins who cannot see the entity that ran it.
     */
    @Redirect(method = "broadcastToAdmins",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;sendSystemMessage(Lnet/minecraft/network/chat/Component;)V"))
    private void vanish$hideCommandFeedback(ServerPlayer admin, Component message) {
        Entity source = ((CommandSourceStack) (Object) this).getEntity();
        // Returning without sending drops the message for this admin only, and the other admins
        // the broadcast reaches are checked one by one.
        if (VanishConfig.get().hideCommandFeedback && !Vanish.canSee(admin, source)) {
            return;
        }
        admin.sendSystemMessage(message);
    }
}
