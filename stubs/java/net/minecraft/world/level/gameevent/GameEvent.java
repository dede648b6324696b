// Stand-in for Minecraft: a game event that sculk sensors can hear.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public record GameEvent(int notificationRadius) {
    public static final Holder<GameEvent> STEP = new Holder<>(new ResourceKey<>("step"), new GameEvent(16));

    public record Context(@Nullable Entity sourceEntity) {
        public static Context of(@Nullable Entity sourceEntity) {
            return new Context(sourceEntity);
        }
    }
}
