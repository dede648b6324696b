package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.dedicated.DedicatedServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Self-test support: when a flag file is present, exit cleanly as soon as the server has initialized,
 * after a MixinEnvironment audit confirms every mixin applied. Touches nothing in normal play.
 */
@Mixin(DedicatedServer.class)
public abstract class DedicatedServerMixin {

    @Inject(method = "initServer", at = @At("RETURN"))
    private void vanish$selfTest(CallbackInfoReturnable<Boolean> cir) {
        // Runs only after a successful init, and only when vanish-selftest.flag exists in the
        // working directory.
        if (!cir.getReturnValueZ() || !Files.exists(Path.of("vanish-selftest.flag"))) {
            return;
        }
        // Loads every mixin target so that a mixin that fails to apply fails here.
        MixinEnvironment.getCurrentEnvironment().audit();
        // Logged only after the audit returns, so its presence means every mixin target loaded.
        // The server then stops.
        Vanish.LOGGER.info("VANISH SELFTEST PASSED");
        ((DedicatedServer) (Object) this).halt(false);
    }
}
