// Stand-in for Minecraft: a living entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ContainerOpenersCounter;

public class LivingEntity extends Entity implements ContainerUser {
    public LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    public boolean hasContainerOpen(ContainerOpenersCounter counter, BlockPos pos) {
        return false;
    }

    public LivingEntity getLivingEntity() {
        return this;
    }
}
