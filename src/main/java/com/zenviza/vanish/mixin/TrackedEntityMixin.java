package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;
import com.zenviza.vanish.VanishTrackedEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Per-viewer entity visibility: when a viewer cannot see the tracked entity (or, with
 * {@code hideProjectiles}, the owner of a tracked projectile), the entity is removed for that viewer
 * instead of being updated. Also exposes {@code updatePlayer} through {@link VanishTrackedEntity}.
 */
@Mixin(targets = "net.minecraft.server.level.ChunkMap$TrackedEntity")
public abstract class TrackedEntityMixin implements VanishTrackedEntity {

    @Shadow
    @Final
    Entity entity;

    @Shadow
    public abstract void removePlayer(ServerPlayer player);

    @Shadow
    public abstract void updatePlayer(ServerPlayer player);

    @Inject(method = "updatePlayer", at = @At("HEAD"), cancellable = true)
    private void vanish$hideVanished(ServerPlayer viewer, CallbackInfo ci) {
        // A player always receives their own entity, and with nobody vanished tracking stays
        // vanilla.
        if (!Vanish.anyVanished() || viewer == entity) {
            return;
        }
        Entity shownFor = entity;
        // A projectile with no owner is judged by its own visibility.
        if (entity instanceof Projectile projectile && VanishConfig.get().hideProjectiles) {
            Entity owner = projectile.getOwner();
            if (owner != null) {
                shownFor = owner;
            }
        }
        if (!Vanish.canSee(viewer, shownFor)) {
            // removePlayer rather than a bare cancel, so a viewer already tracking the entity has
            // it taken away once it becomes hidden.
            removePlayer(viewer);
            ci.cancel();
        }
    }

    @Override
    public void vanish$updatePlayer(ServerPlayer viewer) {
        // Goes through the injected check above, so a forced update still respects visibility.
        updatePlayer(viewer);
    }
}
