// Stand-in for Minecraft: a projectile and its owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Projectile extends Entity {
    /**
     * Fixed at construction here; Minecraft lets setOwner change it later.
     */
    private final Entity owner;

    public Projectile(Level level, @Nullable Entity owner) {
        super(level, 0.25F, 0.25F);
        this.owner = owner;
    }

    @Nullable
    public Entity getOwner() {
        return owner;
    }
}
