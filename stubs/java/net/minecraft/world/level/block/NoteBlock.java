// Stand-in for Minecraft: a note block; using it queues a block event that plays a note with a particle.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class NoteBlock extends Block {
    public NoteBlock(String name) {
        super(name, true);
    }

    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        ((ServerLevel) level).blockEvent(pos, this, 0, 0);
        return InteractionResult.SUCCESS;
    }

    public boolean triggerEvent(BlockState state, Level level, BlockPos pos, int type, int data) {
        ServerLevel serverLevel = (ServerLevel) level;
        // Always harp at one pitch; Minecraft uses instrument and note.
        serverLevel.playSound(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, "block.note_block.harp");
        serverLevel.sendParticles("note", pos.getX() + 0.5, pos.getY() + 1.2, pos.getZ() + 0.5);
        return true;
    }
}
