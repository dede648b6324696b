package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Filters vanished entities out of selector results: for an entity source, down to what that entity can
 * see; for a source without an entity, all vanished entities unless the selector names a player.
 */
@Mixin(EntitySelector.class)
public abstract class EntitySelectorMixin {

    /**
     * Set when the selector is a plain player name; null for @-selectors.
     */
    @Shadow
    @Final
    private String playerName;

    @Inject(method = "findEntities", at = @At("RETURN"), cancellable = true)
    private void vanish$filterEntities(CommandSourceStack source, CallbackInfoReturnable<List<? extends Entity>> cir) {
        // With nobody vanished, results pass through as found.
        if (!Vanish.anyVanished()) {
            return;
        }
        Entity viewer = source.getEntity();
        // An entity source is filtered by what it can see, even when it named a player. With
        // disableCommandTargeting off, it gets every match.
        if (viewer != null) {
            if (VanishConfig.get().disableCommandTargeting) {
                cir.setReturnValue(Vanish.visibleTo(viewer, cir.getReturnValue()));
            }
        } else if (playerName == null && VanishConfig.get().hideFromAllSelectors) {
            // No entity source (console, command block) and no player name: drop vanished entities.
            cir.setReturnValue(cir.getReturnValue().stream()
                    .filter(entity -> !Vanish.isVanished(entity))
                    .toList());
        }
    }

    /**
     * Same rules as findEntities, applied to the player-only lookup.
     */
    @Inject(method = "findPlayers", at = @At("RETURN"), cancellable = true)
    private void vanish$filterPlayers(CommandSourceStack source, CallbackInfoReturnable<List<ServerPlayer>> cir) {
        if (!Vanish.anyVanished()) {
            return;
        }
        Entity viewer = source.getEntity(); // null for the console
        if (viewer != null) {
            if (VanishConfig.get().disableCommandTargeting) {
                cir.setReturnValue(Vanish.visibleTo(viewer, cir.getReturnValue()));
            }
        } else if (playerName == null && VanishConfig.get().hideFromAllSelectors) {
            // No entity source (console, command block) and no player name: drop vanished players.
            cir.setReturnValue(cir.getReturnValue().stream()
                    .filter(entity -> !Vanish.isVanished(entity))
                    .toList());
        }
    }
}
