// Stand-in for Minecraft: a block with its property values; properties not set are false.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(Block block, Map<BooleanProperty, Boolean> values) {
    public Block getBlock() {
        return block;
    }

    public Boolean getValue(BooleanProperty property) {
        // A property not set gives false here; Minecraft throws for a property the block lacks.
        return values.getOrDefault(property, false);
    }

    public BlockState setValue(BooleanProperty property, Boolean value) {
        Map<BooleanProperty, Boolean> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, Map.copyOf(changed));
    }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return block.getCollisionShape(this);
    }
}
