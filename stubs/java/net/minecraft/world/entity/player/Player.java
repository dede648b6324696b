// Stand-in for Minecraft: a player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ContainerOpenersCounter;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();
    public int totalExperience;
    private boolean sleeping;
    /** The container whose menu the player has open, if any. */
    public ContainerOpenersCounter openContainer;

    protected Player(Level level, GameProfile gameProfile) {
        super(level, 0.6F, 1.8F);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.id();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public String getScoreboardName() {
        return gameProfile.name();
    }

    public Component getDisplayName() {
        return Component.literal(gameProfile.name());
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Only adds to the total; Minecraft also updates the level and progress.
     */
    public void giveExperiencePoints(int points) {
        totalExperience += points;
    }

    public void startSleeping(BlockPos bed) {
        sleeping = true;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    /**
     * True as soon as sleep starts; Minecraft needs 100 ticks of sleep.
     */
    public boolean isSleepingLongEnough() {
        return sleeping;
    }

    public boolean hasContainerOpen(ContainerOpenersCounter counter, BlockPos pos) {
        return openContainer == counter;
    }
}
