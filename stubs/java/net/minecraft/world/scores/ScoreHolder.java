// Stand-in for Minecraft: whatever holds scores.
package net.minecraft.world.scores;

public interface ScoreHolder {
    String getScoreboardName();
}
