// Stand-in for Minecraft: redstone ore, which lights up when used.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

public class RedStoneOreBlock extends Block {
    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    public RedStoneOreBlock(String name) {
        super(name, true);
    }

    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        interact(state, level, pos);
        return InteractionResult.PASS;
    }

    private static void interact(BlockState state, Level level, BlockPos pos) {
        if (!state.getValue(LIT)) {
            // Stays lit here; Minecraft turns it off again on a random tick.
            level.setBlock(pos, state.setValue(LIT, true));
        }
    }
}
