/*
 * Stops the big dripleaf from reacting to vanished entities that stand inside it when
 * noBlockTriggers is on, so the leaf does not tilt.
 */
package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BigDripleafBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Vanished entities standing on a big dripleaf do not make it tilt.
 */
@Mixin(BigDripleafBlock.class)
public abstract class BigDripleafBlockMixin {

    /**
     * Cancelling at HEAD skips the whole method body for a vanished entity. When the flag is off,
     * or the entity is visible, the method runs unchanged.
     */
    @Inject(method = "entityInside", at = @At("HEAD"), cancellable = true)
    private void vanish$noTilt(BlockState state, Level level, BlockPos pos, Entity entity,
            InsideBlockEffectApplier effectApplier, boolean flag, CallbackInfo ci) {
        if (VanishConfig.get().noBlockTriggers && Vanish.isVanished(entity)) {
            ci.cancel();
        }
    }
}
