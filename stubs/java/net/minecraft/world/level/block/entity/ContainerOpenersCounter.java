// Stand-in for Minecraft: counts who has a container open, which drives its open animation.
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ContainerOpenersCounter {
    private int openCount;

    public int getOpenerCount() {
        return openCount;
    }

    public void incrementOpeners(LivingEntity user, Level level, BlockPos pos, BlockState state, double radius) {
        // Only counts; Minecraft also runs open and count-change callbacks.
        openCount++;
    }

    public void decrementOpeners(LivingEntity user, Level level, BlockPos pos, BlockState state) {
        openCount--;
    }

    public List<ContainerUser> getEntitiesWithContainerOpen(Level level, BlockPos pos) {
        return level.getAllEntities().stream()
                .filter(entity -> entity instanceof ContainerUser user && user.hasContainerOpen(this, pos))
                .map(ContainerUser.class::cast).toList();
    }

    /** Counts the openers again from the users found around the container. */
    public void recheckOpeners(Level level, BlockPos pos, BlockState state) {
        openCount = getEntitiesWithContainerOpen(level, pos).size();
    }
}
