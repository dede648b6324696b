package com.zenviza.vanish;

import com.zenviza.vanish.mixin.ServerScoreboardInvoker;

import net.minecraft.network.protocol.game.ClientboundResetScorePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Score;

/**
 * Hides the scoreboard entries of vanished players from viewers who cannot see them.
 */
public final class VanishScores {

    private VanishScores() {}

    /**
     * Whether scores under {@code owner} should be hidden from {@code viewer}: true when {@code owner} is
     * an online player that {@code viewer} cannot see. Anything else, including an owner that is not an
     * online player, is shown.
     */
    public static boolean hiddenFrom(ServerPlayer viewer, String owner) {
        // Cheap checks run first, so no player lookup happens while nobody is vanished or the
        // feature is off.
        if (viewer == null || owner == null || !Vanish.anyVanished() || !VanishConfig.get().hideFromScoreboards) {
            return false;
        }
        // Lookup is by exact owner name on the viewer's own server.
        ServerPlayer holder = Vanish.serverOf(viewer).getPlayerList().getPlayerByName(owner);
        return holder != null && !Vanish.canSee(viewer, holder);
    }

    /**
     * Clears {@code target}'s scores on {@code viewer}'s client.
     */
    public static void hide(ServerPlayer viewer, ServerPlayer target) {
        if (!VanishConfig.get().hideFromScoreboards) {
            return;
        }
        // A null objective resets the holder's scores in every objective.
        viewer.connection.send(new ClientboundResetScorePacket(target.getScoreboardName(), null));
    }

    /**
     * Re-sends {@code target}'s scores by re-firing the server scoreboard's score-change callback for
     * each objective that holds a score for them.
     */
    public static void resend(ServerPlayer target) {
        if (!VanishConfig.get().hideFromScoreboards) {
            return;
        }
        var scoreboard = Vanish.serverOf(target).getScoreboard();
        for (var objective : scoreboard.getObjectives()) {
            var info = scoreboard.getPlayerScoreInfo(target, objective);
            // Objectives with no score for the target fail the pattern match and are skipped.
            if (info instanceof Score score) {
                ((ServerScoreboardInvoker) scoreboard)
                        .vanish$onScoreChanged(target, objective, score);
            }
        }
    }
}
