// Stand-in for Minecraft: collects the effects of the blocks an entity is inside.
package net.minecraft.world.entity;

/**
 * No methods here, unlike Minecraft.
 */
public interface InsideBlockEffectApplier {
    InsideBlockEffectApplier NOOP = new InsideBlockEffectApplier() {
    };
}
