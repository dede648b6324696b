// Stand-in for Minecraft: an entity that can have a container open.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.ContainerOpenersCounter;

public interface ContainerUser {
    boolean hasContainerOpen(ContainerOpenersCounter counter, BlockPos pos);

    LivingEntity getLivingEntity();
}
