package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishActions;
import com.zenviza.vanish.VanishConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEventPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockEventData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shields the sculk network from vanished players. A game event is cancelled if its source entity
 * is vanished, or if it has no source entity while a vanished player is acting
 * ({@link Vanish#currentActor}). Guarded by the {@code hideFromSculk} config.
 */
@Mixin(ServerLevel.class)
public abstract class ServerLevelMixin {

    @Inject(method = "gameEvent", at = @At("HEAD"), cancellable = true)
    private void vanish$silentVibrations(Holder<GameEvent> event, Vec3 pos, GameEvent.Context context, CallbackInfo ci) {
        // Skipping when nobody is vanished avoids per-event lookups in the common case.
        if (!VanishConfig.get().hideFromSculk || !Vanish.anyVanished()) {
            return;
        }
        Entity source = context.sourceEntity();
        // Sourceless events raised during a vanished player's action are charged to that player.
        // Events whose source is a visible entity still pass.
        if (Vanish.isVanished(source) || (source == null && Vanish.currentActor() != null)) {
            ci.cancel();
        }
    }

    /** Records which vanished player caused a block event so its effects can be hidden from others. */
    @Inject(method = "blockEvent", at = @At("HEAD"))
    private void vanish$rememberBlockEventCause(BlockPos pos, Block block, int type, int data, CallbackInfo ci) {
        ServerPlayer actor = Vanish.currentActor();
        if (actor != null && VanishConfig.get().hideSoundsAndParticles) {
            // pos.immutable() stops a mutable position passed by the caller from changing the key
            // later. Entries are keyed by position alone, so a later event at the same spot
            // replaces the cause.
            VanishActions.BLOCK_EVENT_CAUSES.put(pos.immutable(), actor);
        }
    }

    /** Treats the queued block event as caused by the recorded player while it is processed. */
    @Inject(method = "doBlockEvent", at = @At("HEAD"))
    private void vanish$blockEventStart(BlockEventData event, CallbackInfoReturnable<Boolean> cir) {
        ServerPlayer cause = VanishActions.BLOCK_EVENT_CAUSES.get(event.pos());
        // Block events are run later from the level's queue, outside the action, so the recorded
        // cause is restored as the actor here.
        if (cause != null) {
            Vanish.ACTOR.set(cause);
        }
    }

    @Inject(method = "doBlockEvent", at = @At("RETURN"))
    private void vanish$blockEventEnd(BlockEventData event, CallbackInfoReturnable<Boolean> cir) {
        if (VanishActions.BLOCK_EVENT_CAUSES.containsKey(event.pos())) {
            Vanish.ACTOR.remove();
            // A false result means runBlockEvents will not broadcast this event, so the entry is
            // dropped now. On true it stays for the broadcast redirect, which removes it.
            if (!cir.getReturnValueZ()) {
                VanishActions.BLOCK_EVENT_CAUSES.remove(event.pos());
            }
        }
    }

    /**
     * Broadcasts a block event's packet with its recorded cause as the actor, so that it reaches only players
     * who can see him, and drops the entry.
     */
    @Redirect(method = "runBlockEvents", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/players/PlayerList;broadcast(Lnet/minecraft/world/entity/player/Player;DDDDLnet/minecraft/network/protocol/Packet;)V"))
    private void vanish$blockEventBroadcast(PlayerList players, Player except, double x, double y, double z, double radius, Packet<?> packet) {
        // With no recorded cause, remove yields null, so ACTOR is null and the broadcast goes out
        // unfiltered. The cast assumes this call only ever sends block event packets.
        Vanish.ACTOR.set(VanishActions.BLOCK_EVENT_CAUSES.remove(((ClientboundBlockEventPacket) packet).pos()));
        players.broadcast(except, x, y, z, radius, packet);
        Vanish.ACTOR.remove();
    }

    /**
     * Hides particles sent while a vanished player is acting ({@link Vanish#currentActor}) from
     * viewers who cannot see that player. Guarded by the {@code hideSoundsAndParticles} config.
     */
    @Inject(method = "sendParticles(Lnet/minecraft/server/level/ServerPlayer;ZDDDLnet/minecraft/network/protocol/Packet;)Z",
            at = @At("HEAD"), cancellable = true)
    private void vanish$hideParticles(ServerPlayer receiver, boolean force, double x, double y, double z, Packet<?> packet,
            CallbackInfoReturnable<Boolean> cir) {
        if (!VanishConfig.get().hideSoundsAndParticles) {
            return;
        }
        ServerPlayer actor = Vanish.currentActor();
        if (actor != null && !Vanish.canSee(receiver, actor)) {
            // Returning false reports that nothing was sent to this receiver.
            cir.setReturnValue(false);
        }
    }

    /**
     * Hides the mining progress overlay (the cracking animation on the block being mined) when the
     * breaker, resolved by entity id within this level, is vanished. Guarded by the
     * {@code hideSoundsAndParticles} config.
     */
    @Inject(method = "destroyBlockProgress", at = @At("HEAD"), cancellable = true)
    private void vanish$hideMiningCracks(int breakerId, BlockPos pos, int progress, CallbackInfo ci) {
        // The breaker id is resolved only in this level. An unknown id yields null.
        if (VanishConfig.get().hideSoundsAndParticles && Vanish.anyVanished()
                && Vanish.isVanished(((ServerLevel) (Object) this).getEntity(breakerId))) {
            ci.cancel();
        }
    }
}
