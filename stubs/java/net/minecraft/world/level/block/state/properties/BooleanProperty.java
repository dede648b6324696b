// Stand-in for Minecraft: a yes/no block property.
package net.minecraft.world.level.block.state.properties;

public record BooleanProperty(String name) {
    public static BooleanProperty create(String name) {
        return new BooleanProperty(name);
    }
}
