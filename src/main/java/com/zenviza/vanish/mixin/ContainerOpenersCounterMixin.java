package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ContainerOpenersCounter;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Silent containers: vanished users neither change a container's opener count nor show up in its list
 * of users with the container open.
 */
@Mixin(ContainerOpenersCounter.class)
public abstract class ContainerOpenersCounterMixin {

    /** A vanished user opening the container does not count as an opener. */
    @Inject(method = "incrementOpeners", at = @At("HEAD"), cancellable = true)
    private void vanish$silentOpen(LivingEntity user, Level level, BlockPos pos, BlockState state, double radius, CallbackInfo ci) {
        // Cancelling here leaves the opener count untouched, so no open animation plays for this
        // user.
        if (VanishConfig.get().silentContainers && Vanish.isVanished(user)) {
            ci.cancel();
        }
    }

    /** Matching close: skipped as well, so the count stays balanced. */
    @Inject(method = "decrementOpeners", at = @At("HEAD"), cancellable = true)
    private void vanish$silentClose(LivingEntity user, Level level, BlockPos pos, BlockState state, CallbackInfo ci) {
        // Uses the same check as the open. Both must see the same vanish state for increments and
        // decrements to pair up.
        if (VanishConfig.get().silentContainers && Vanish.isVanished(user)) {
            ci.cancel();
        }
    }

    /** Removes vanished users from the list of users with the container open. */
    @Inject(method = "getEntitiesWithContainerOpen", at = @At("RETURN"), cancellable = true)
    private void vanish$ignoreVanishedUsers(Level level, BlockPos pos, CallbackInfoReturnable<List<ContainerUser>> cir) {
        // Skips the stream work while the feature is off or nobody is vanished.
        if (!VanishConfig.get().silentContainers || !Vanish.anyVanished()) {
            return;
        }
        List<ContainerUser> users = cir.getReturnValue();
        // Only copy the list when a vanished user is actually in it.
        if (users.stream().anyMatch(user -> Vanish.isVanished(user.getLivingEntity()))) {
            // The replacement list is unmodifiable and keeps the original order.
            cir.setReturnValue(users.stream()
                    .filter(user -> !Vanish.isVanished(user.getLivingEntity()))
                    .toList());
        }
    }
}
