package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishActions;
import com.zenviza.vanish.VanishConfig;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Marks packet-driven actions performed by a vanished player (using items, block and entity
 * interaction, player actions, container clicks and movement) by setting {@link Vanish#ACTOR} around
 * the handler, and clears it when the handler returns. It also delivers the opt-in crouch
 * right-click pickup feature.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerGamePacketListenerImplMixin {

    @Shadow
    public ServerPlayer player;

    /**
     * This handler list must match the one on the RETURN injector, or ACTOR is left set or is
     * never set.
     */
    @Inject(method = {"handleUseItemOn", "handleUseItem", "handlePlayerAction", "handleInteract", "handleContainerClick", "handleMovePlayer"},
            at = @At("HEAD"))
    private void vanish$actionStart(CallbackInfo ci) {
        // Only on the server thread: off it the handler throws to reschedule, so RETURN never runs.
        if (player != null && Vanish.isVanished(player) && Vanish.serverOf(player).isSameThread()) {
            Vanish.ACTOR.set(player);
        }
    }

    @Inject(method = {"handleUseItemOn", "handleUseItem"}, at = @At("HEAD"))
    private void vanish$crouchPickup(CallbackInfo ci) {
        // Crouch right-click pickup for vanished players, only run on the server thread.
        if (player != null && player.isShiftKeyDown() && Vanish.isVanished(player)
                && VanishConfig.get().crouchRightClickPickup && Vanish.serverOf(player).isSameThread()) {
            // Runs at HEAD, before the vanilla handler processes the use itself.
            VanishActions.crouchPickup(player);
        }
    }

    /**
     * The remove is unconditional, so it also runs when HEAD set nothing. A handler that throws
     * skips this. The next player tick head then overwrites ACTOR.
     */
    @Inject(method = {"handleUseItemOn", "handleUseItem", "handlePlayerAction", "handleInteract", "handleContainerClick", "handleMovePlayer"},
            at = @At("RETURN"))
    private void vanish$actionEnd(CallbackInfo ci) {
        Vanish.ACTOR.remove();
    }
}
