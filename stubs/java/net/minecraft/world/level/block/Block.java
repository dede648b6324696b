// Stand-in for Minecraft: a block type, solid or not.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    private final String name;
    private final boolean solid;

    public Block(String name, boolean solid) {
        this.name = name;
        this.solid = solid;
    }

    public BlockState defaultBlockState() {
        return new BlockState(this, Map.of());
    }

    public VoxelShape getCollisionShape(BlockState state) {
        // Only a full block or nothing; Minecraft shapes can be partial, like slabs.
        return solid ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier, boolean flag) {
    }

    /** Runs a queued block event; false when this block has none. */
    public boolean triggerEvent(BlockState state, Level level, BlockPos pos, int type, int data) {
        return false;
    }

    public String toString() {
        return name;
    }
}
