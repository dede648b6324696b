// Stand-in for Minecraft: an experience orb.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(level, 0.5F, 0.5F);
        setPos(x, y, z);
        this.value = value;
    }

    /**
     * Gives the full value at once; Minecraft waits out a pickup delay and repairs Mending items
     * first.
     */
    public void playerTouch(Player player) {
        if (isAlive()) {
            player.giveExperiencePoints(value);
            discard();
        }
    }
}
