package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import net.minecraft.network.protocol.status.ServerStatus;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hides vanished players from the server list ping: the response's player count is decreased by the
 * number of online vanished players and their samples omitted. {@code ServerStatus.Players} is a
 * record, so a new one is built and returned.
 */
@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin {

    /** The saved vanished set is in force from the server's start, before anyone joins. */
    @Inject(method = "loadLevel", at = @At("TAIL"))
    private void vanish$bind(CallbackInfo ci) {
        Vanish.bind((MinecraftServer) (Object) this);
    }

    /**
     * Runs at HEAD, so the binding is dropped before any of the stop sequence runs.
     */
    @Inject(method = "stopServer", at = @At("HEAD"))
    private void vanish$unbind(CallbackInfo ci) {
        Vanish.unbind();
    }

    @Inject(method = "buildPlayerStatus", at = @At("RETURN"), cancellable = true)
    private void vanish$hideFromStatus(CallbackInfoReturnable<ServerStatus.Players> cir) {
        if (!VanishConfig.get().hideFromPlayerLists) {
            return;
        }
        MinecraftServer self = (MinecraftServer) (Object) this;
        int hidden = Vanish.onlineVanishedCount(self);
        // With no vanished player online, the vanilla response is returned as is.
        if (hidden == 0) {
            return;
        }
        ServerStatus.Players base = cir.getReturnValue();
        // The count is clamped at zero, e.g. online 1 with 2 hidden gives 0, not -1. Sample
        // entries are dropped by profile id.
        cir.setReturnValue(new ServerStatus.Players(
                base.max(),
                Math.max(0, base.online() - hidden),
                base.sample().stream()
                        .filter(profile -> !Vanish.isVanished(profile.id()))
                        .toList()));
    }
}
