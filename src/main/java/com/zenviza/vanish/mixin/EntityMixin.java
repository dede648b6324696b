package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A vanished player neither pushes nor is pushed by other entities. Guarded by the {@code noCollision} config.
 */
@Mixin(Entity.class)
public abstract class EntityMixin {

    /**
     * Cancelling at HEAD skips the whole push, so neither entity moves; either side being vanished
     * is enough.
     */
    @Inject(method = "push(Lnet/minecraft/world/entity/Entity;)V", at = @At("HEAD"), cancellable = true)
    private void vanish$noCollision(Entity other, CallbackInfo ci) {
        // The cast through Object is the usual mixin way to reach this as an Entity.
        if (VanishConfig.get().noCollision && (Vanish.isVanished((Entity) (Object) this) || Vanish.isVanished(other))) {
            ci.cancel();
        }
    }
}
