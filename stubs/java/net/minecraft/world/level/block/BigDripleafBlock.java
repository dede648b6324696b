// Stand-in for Minecraft: big dripleaf, which tilts under an entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class BigDripleafBlock extends Block {
    public static final BooleanProperty TILT = BooleanProperty.create("tilt");

    public BigDripleafBlock(String name) {
        super(name, false);
    }

    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier, boolean flag) {
        // Tilts at once with a yes/no flag; Minecraft steps through tilt stages on scheduled
        // ticks.
        if (!state.getValue(TILT)) {
            level.setBlock(pos, state.setValue(TILT, true));
        }
    }
}
