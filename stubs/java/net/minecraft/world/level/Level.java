// Stand-in for Minecraft: a level's blocks and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public abstract class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    public abstract MinecraftServer getServer();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos.immutable(), state);
        // Always true here; Minecraft returns false outside the build height or when the state is
        // unchanged.
        return true;
    }

    public long getGameTime() {
        return gameTime;
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    @Nullable
    public Entity getEntity(int id) {
        return entities.stream().filter(entity -> entity.getId() == id).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(box) && filter.test(entity)).toList();
    }

    /** True when no solid block overlaps the box. */
    public boolean noCollision(Entity entity, AABB box) {
        // Tests block cells only, not the world border or solid entities that Minecraft also
        // checks.
        for (BlockPos pos : BlockPos.betweenClosed(
                BlockPos.containing(new net.minecraft.world.phys.Vec3(box.minX, box.minY, box.minZ)),
                BlockPos.containing(new net.minecraft.world.phys.Vec3(box.maxX - 1.0E-7, box.maxY - 1.0E-7, box.maxZ - 1.0E-7)))) {
            if (!getBlockState(pos).getCollisionShape(this, pos).isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
