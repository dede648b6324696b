package com.zenviza.vanish;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundTakeItemEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The two actions a vanished player can take on the world: stepping through obstacles to where he
 * is looking, and quietly picking up dropped items.
 */
public final class VanishActions {
    public static final Map<BlockPos, ServerPlayer> BLOCK_EVENT_CAUSES = new ConcurrentHashMap<>();

    /** A wall must start within this distance along the look direction. */
    private static final double THRU_MAX_WALL_DISTANCE = 8.0;
    /** How far along the look direction the search goes at most. */
    private static final double THRU_MAX_DISTANCE = 48.0;

    /** Length of the pickup ray from the player's eyes. */
    private static final double PICKUP_REACH = 5.0;

    /** Minimum number of game ticks between two crouch-pickup searches of one player. */
    private static final long PICKUP_INTERVAL = 4L;
    /**
     * Game time of each player's last pickup search.
     */
    private static final Map<UUID, Long> LAST_PICKUP = new HashMap<>();

    private VanishActions() {
    }

    /**
     * "Noclip into the room": find the wall in front of the player, then the first free spot
     * behind it, and move him there.
     *
     * <p>Returns how far he moved, {@code -1} if there was no wall within reach, or {@code -2} if a
     * wall was found but no free spot to stand behind it.
     *
     * <p>When the player looks steeply up or down, the landing height follows the traced block
     * instead of his feet, so looking at a floor or a ceiling passes through it.
     */
    public static double thru(ServerPlayer player) {
        ServerLevel level = player.level();
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        // A pitch beyond 50 degrees up or down counts as steep.
        boolean steep = Math.abs(player.getXRot()) > 50.0F;

        // Walk along the look direction block by block: first into the wall, then to the first
        // non-solid block behind it, and test whether the player fits there.
        double feetY = Math.floor(player.getY() + 0.01);
        boolean passedWall = false;
        BlockPos last = null;
        // Steps of 0.25 up to 48 blocks give at most 192 samples. Samples that fall in the same
        // block as the previous one are skipped.
        for (double d = 0.25; d <= THRU_MAX_DISTANCE; d += 0.25) {
            BlockPos pos = BlockPos.containing(eye.add(look.scale(d)));
            if (pos.equals(last)) {
                continue;
            }
            last = pos;
            boolean solid = !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
            if (!passedWall) {
                if (solid) {
                    passedWall = true;
                } else if (d > THRU_MAX_WALL_DISTANCE) {
                    return -1; // open air: nothing in front of him to go through
                }
                continue;
            }
            if (solid) {
                continue; // still inside the wall
            }
            // Land at the player's own feet height, or at the block's height when looking steeply.
            double baseY = steep ? pos.getY() : feetY;
            // Tries the base height first, then one block up (only when not steep), then one block
            // down.
            for (double dy : steep ? new double[] {0, -1} : new double[] {0, 1, -1}) {
                Vec3 target = new Vec3(pos.getX() + 0.5, baseY + dy, pos.getZ() + 0.5);
                // Shifts the current box, so the player's size and pose are kept.
                AABB box = player.getBoundingBox().move(target.subtract(player.position()));
                if (level.noCollision(player, box)) {
                    double moved = player.position().distanceTo(target);
                    player.teleportTo(target.x, target.y, target.z);
                    return moved;
                }
            }
        }
        // Reaching the end while still inside the wall, or without a spot that fits, gives -2.
        return passedWall ? -2 : -1;
    }

    /**
     * Crouch pickup: find the item closest to the player's line of sight within reach, then take
     * every item around it straight into the player's inventory.
     */
    public static void crouchPickup(ServerPlayer player) {
        ServerLevel level = player.level();

        // Rate-limit before touching anything else.
        long now = level.getGameTime();
        Long last = LAST_PICKUP.get(player.getUUID());
        // The timestamp is stored only when a search actually runs, so calls within 4 ticks of it
        // are ignored.
        if (last != null && now - last < PICKUP_INTERVAL) {
            return;
        }
        LAST_PICKUP.put(player.getUUID(), now);

        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getLookAngle().scale(PICKUP_REACH));
        ItemEntity target = null;
        // Only items within 1.25 blocks of the ray can become the target.
        double best = 1.25;
        // The box spans the ray and is grown by 1.5 so items beside the ray are included.
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, new AABB(eye, end).inflate(1.5), Entity::isAlive)) {
            double distance = distanceToSegment(item.position().add(0, 0.25, 0), eye, end);
            if (distance < best) {
                best = distance;
                target = item;
            }
        }
        if (target == null) {
            return;
        }
        // Take every item stack around the aimed-at one, not just that one.
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, target.getBoundingBox().inflate(1.5), Entity::isAlive)) {
            take(player, item);
        }
    }

    private static void take(ServerPlayer player, ItemEntity item) {
        // Inventory.add shrinks the stack it is given, so it works on a copy. The ground item is
        // changed only by what was actually taken.
        ItemStack stack = item.getItem().copy();
        int before = stack.getCount();

        // Only the player's inventory; whatever does not fit stays on the ground.
        player.getInventory().add(stack);
        // For example, with a stack of 64 where 40 fit, 24 remain and taken is 40.
        int taken = before - stack.getCount();
        if (taken <= 0) {
            return;
        }

        // Play the pickup animation for the picking player only.
        player.connection.send(new ClientboundTakeItemEntityPacket(item.getId(), player.getId(), taken));
        if (stack.isEmpty()) {
            item.discard();
        } else {
            item.setItem(stack);
        }
    }

    private static double distanceToSegment(Vec3 point, Vec3 a, Vec3 b) {
        Vec3 ab = b.subtract(a);
        // t is the projection of the point onto ab, clamped to the range 0 to 1, which gives the
        // closest point on the segment. Here ab always has length 5, so the division never divides
        // by zero.
        double t = Math.max(0, Math.min(1, point.subtract(a).dot(ab) / ab.lengthSqr()));
        return point.distanceTo(a.add(ab.scale(t)));
    }
}
