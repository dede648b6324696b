// Stand-in for Minecraft: counts the sleeping players against those who count for a night skip.
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class SleepStatus {
    private int activePlayers;
    private int sleepingPlayers;

    public boolean update(List<ServerPlayer> players) {
        int oldActive = activePlayers;
        int oldSleeping = sleepingPlayers;
        // Every player is counted here; the real status leaves spectators out of both counts.
        activePlayers = players.size();
        sleepingPlayers = (int) players.stream().filter(ServerPlayer::isSleeping).count();
        return oldActive != activePlayers || oldSleeping != sleepingPlayers;
    }

    public boolean areEnoughSleeping(int requiredPercent) {
        return sleepingPlayers >= sleepersNeeded(requiredPercent);
    }

    public boolean areEnoughDeepSleeping(int requiredPercent, List<ServerPlayer> players) {
        return players.stream().filter(ServerPlayer::isSleepingLongEnough).count() >= sleepersNeeded(requiredPercent);
    }

    public int sleepersNeeded(int requiredPercent) {
        return Math.max(1, (int) Math.ceil(activePlayers * requiredPercent / 100.0));
    }
}
