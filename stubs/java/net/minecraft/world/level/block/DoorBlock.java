// Stand-in for Minecraft: a door, which blocks the way while closed.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DoorBlock extends Block {
    public static final BooleanProperty OPEN = BooleanProperty.create("open");

    public DoorBlock(String name) {
        super(name, true);
    }

    public VoxelShape getCollisionShape(BlockState state) {
        // An open door has no collision here; in Minecraft it keeps a thin panel.
        return state.getValue(OPEN) ? VoxelShape.EMPTY : VoxelShape.BLOCK;
    }

    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        level.setBlock(pos, state.setValue(OPEN, !state.getValue(OPEN)));
        return InteractionResult.SUCCESS;
    }
}
