// Stand-in for Minecraft: a mob that can target another entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Mob extends LivingEntity {
    private LivingEntity target;

    public Mob(Level level) {
        super(level, 0.6F, 1.95F);
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }
}
