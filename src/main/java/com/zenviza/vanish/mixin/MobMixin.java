package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mobs do not take a vanished player as their target. Guarded by the {@code mobsIgnoreVanishedPlayers} config.
 */
@Mixin(Mob.class)
public abstract class MobMixin {

    /**
     * Cancelling at HEAD skips the body, so the mob keeps whatever target it had before rather
     * than clearing it.
     */
    @Inject(method = "setTarget", at = @At("HEAD"), cancellable = true)
    private void vanish$ignoreVanished(LivingEntity target, CallbackInfo ci) {
        if (VanishConfig.get().mobsIgnoreVanishedPlayers && Vanish.isVanished(target)) {
            ci.cancel();
        }
    }
}
