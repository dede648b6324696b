// Stand-in for Minecraft: a handle to change one score.
package net.minecraft.world.scores;

public interface ScoreAccess {
    void set(int value);
}
