// Stand-in for Minecraft: the server's scoreboard, which sends every score change to the players.
package net.minecraft.server;

import net.minecraft.network.protocol.game.ClientboundSetScorePacket;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Score;
import net.minecraft.world.scores.ScoreHolder;
import net.minecraft.world.scores.Scoreboard;

public class ServerScoreboard extends Scoreboard {
    private final MinecraftServer server;

    public ServerScoreboard(MinecraftServer server) {
        this.server = server;
    }

    protected void onScoreChanged(ScoreHolder holder, Objective objective, Score score) {
        // This sends for every objective, whereas the real scoreboard sends only for objectives
        // shown in a display slot.
        server.getPlayerList().broadcastAll(new ClientboundSetScorePacket(holder.getScoreboardName(), objective.getName(), score.value()));
    }
}
