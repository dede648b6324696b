/*
 * When walkThroughDoors is on, a door used by a vanished player stays as it is.
 */
package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A vanished player using a door does not open or close it.
 */
@Mixin(DoorBlock.class)
public abstract class DoorBlockMixin {

    /**
     * Setting the return value at HEAD cancels the rest of useWithoutItem, so the door's open
     * state never changes for the vanished player.
     */
    @Inject(method = "useWithoutItem", at = @At("HEAD"), cancellable = true)
    private void vanish$noDoorToggling(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {
        // The interaction still counts as handled, because SUCCESS is returned. Visible players,
        // or a disabled flag, get the normal door behaviour.
        if (VanishConfig.get().walkThroughDoors && Vanish.isVanished(player)) {
            // Report the interaction as handled without toggling the door.
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
