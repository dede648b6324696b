// Stand-in for Minecraft: the outcome of using something.
package net.minecraft.world;

public enum InteractionResult {
    /**
     * Only two outcomes; Minecraft also has others, such as FAIL and CONSUME.
     */
    SUCCESS, PASS
}
