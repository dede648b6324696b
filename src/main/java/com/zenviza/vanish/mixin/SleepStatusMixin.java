package com.zenviza.vanish.mixin;

import com.zenviza.vanish.Vanish;
import com.zenviza.vanish.VanishConfig;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.SleepStatus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Excludes vanished players from the sleep calculation, so they neither count toward reaching the
 * required number of sleepers nor block a night skip. Guarded by the {@code ignoreVanishedPlayersForSleeping}
 * config.
 */
@Mixin(SleepStatus.class)
public abstract class SleepStatusMixin {

    /**
     * Both methods get the same filtered list, so the count of sleepers and the count of players
     * they are measured against agree. A vanished player awake at night then neither blocks the
     * skip nor counts toward it.
     */
    @ModifyVariable(method = {"update", "areEnoughDeepSleeping"}, at = @At("HEAD"), argsOnly = true)
    private List<ServerPlayer> vanish$ignoreVanished(List<ServerPlayer> players) {
        if (!VanishConfig.get().ignoreVanishedPlayersForSleeping || !Vanish.anyVanished()) {
            return players;
        }
        return players.stream().filter(player -> !Vanish.isVanished(player)).toList();
    }
}
