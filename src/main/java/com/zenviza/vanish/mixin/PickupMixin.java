/*
 * Cancels playerTouch at its head on both item entities and experience orbs, so none of the pickup
 * logic runs. This happens only when vanishedCanPickUpItems is false and the touching player is
 * vanished.
 */
package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stops a vanished player from picking up dropped items or experience when disabled in the config.
 */
@Mixin({ItemEntity.class, ExperienceOrb.class})
public abstract class PickupMixin {

    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void vanish$noPickup(Player player, CallbackInfo ci) {
        // The config flag is checked first, so isVanished is never called while pickups are
        // allowed.
        if (!VanishConfig.get().vanishedCanPickUpItems && Vanish.isVanished(player)) {
            ci.cancel();
        }
    }
}
