/*
 * Adds the mod's commands to the server's command tree by calling VanishCommand.register once the
 * Commands constructor has finished.
 */
package com.zenviza.vanish.mixin;

import com.mojang.brigadier.CommandDispatcher;
import com.zenviza.vanish.VanishCommand;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Registers {@code /vanish} and {@code /thru} when the server builds its commands.
 */
@Mixin(Commands.class)
public abstract class CommandsMixin {

    /**
     * The Commands instance's own dispatcher, so the mod's literals are parsed and suggested
     * alongside the game's commands.
     */
    @Shadow
    @Final
    private CommandDispatcher<CommandSourceStack> dispatcher;

    /**
     * Running at RETURN means the constructor has already built its own tree before the mod adds
     * to it.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void vanish$register(CallbackInfo ci) {
        VanishCommand.register(dispatcher);
    }
}
