package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.waypoints.ServerWaypointManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps a vanished player off the locator bar of players who cannot see him. Guarded by the
 * {@code hideFromLocatorBar} config.
 */
@Mixin(ServerWaypointManager.class)
public abstract class ServerWaypointManagerMixin {

    /**
     * Runs for each viewer and waypoint pair; cancelling at HEAD means the connection is never
     * made, so the viewer's locator bar lacks him.
     */
    @Inject(method = "createConnection", at = @At("HEAD"), cancellable = true)
    private void vanish$hideWaypoint(ServerPlayer player, ServerPlayer waypoint, CallbackInfo ci) {
        if (VanishConfig.get().hideFromLocatorBar && !Vanish.canSee(player, waypoint)) {
            ci.cancel();
        }
    }
}
