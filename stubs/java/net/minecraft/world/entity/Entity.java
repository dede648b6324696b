// Stand-in for Minecraft: an entity in a level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.ScoreHolder;

public class Entity implements ScoreHolder {
    private static int nextId;
    private final int id = ++nextId;
    protected UUID uuid = UUID.randomUUID();
    private final Level level;
    private final float width;
    private final float height;
    private double x;
    private double y;
    private double z;
    private float xRot;
    private float yRot;
    private boolean shiftKeyDown;
    private boolean removed;
    private Vec3 deltaMovement = Vec3.ZERO;
    public int tickCount;

    public Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public double getY() {
        return y;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position());
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public Vec3 getEyePosition() {
        // The eye sits at 0.9 of the height here, whereas the real default is 0.85 of it.
        return new Vec3(x, y + height * 0.9, z);
    }

    public float getXRot() {
        return xRot;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
    }

    public String getScoreboardName() {
        return uuid.toString();
    }

    public Component getDisplayName() {
        return Component.literal(getScoreboardName());
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    /** Two entities that touch push each other apart. */
    public void push(Entity other) {
        // Each entity's push is always 0.05 along the horizontal unit vector here; the real push
        // measures by the larger axis difference and weakens the push when entities are farther
        // than one block apart.
        Vec3 away = other.position().subtract(position());
        double distance = Math.sqrt(away.x * away.x + away.z * away.z);
        if (distance >= 0.01) {
            Vec3 step = new Vec3(away.x / distance * 0.05, 0, away.z / distance * 0.05);
            deltaMovement = deltaMovement.subtract(step);
            other.deltaMovement = other.deltaMovement.add(step);
        }
    }
}
