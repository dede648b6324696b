// Stand-in for Minecraft: a score value.
package net.minecraft.world.scores;

public class Score implements ReadOnlyScoreInfo {
    private int value;

    public int value() {
        return value;
    }

    public void set(int value) {
        this.value = value;
    }
}
