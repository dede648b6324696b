package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RedStoneOreBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stops a vanished player from triggering redstone ore (lit-state change + glow) when interacted
 * with. Guarded by the {@code noBlockTriggers} config.
 */
@Mixin(RedStoneOreBlock.class)
public abstract class RedStoneOreBlockMixin {

    /**
     * interact has no player parameter, so the vanished player is taken from the current actor.
     * Any non-null actor cancels the trigger.
     */
    @Inject(method = "interact", at = @At("HEAD"), cancellable = true)
    private static void vanish$noGlow(BlockState state, Level level, BlockPos pos, CallbackInfo ci) {
        if (VanishConfig.get().noBlockTriggers && Vanish.currentActor() != null) {
            ci.cancel();
        }
    }
}
