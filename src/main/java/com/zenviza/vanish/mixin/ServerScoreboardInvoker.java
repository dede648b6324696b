/*
 * Casting a ServerScoreboard to this accessor interface lets code call its onScoreChanged hook
 * directly.
 */
package com.zenviza.vanish.mixin;

import net.minecraft.server.ServerScoreboard;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Score;
import net.minecraft.world.scores.ScoreHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@code ServerScoreboard#onScoreChanged}.
 */
@Mixin(ServerScoreboard.class)
public interface ServerScoreboardInvoker {

    /**
     * The arguments pass straight through to the target method.
     */
    @Invoker("onScoreChanged")
    void vanish$onScoreChanged(ScoreHolder holder, Objective objective, Score score);
}
