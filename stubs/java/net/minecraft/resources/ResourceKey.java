// Stand-in for Minecraft: a registry key.
package net.minecraft.resources;

/**
 * One string, while Minecraft's key holds both a registry name and a location.
 */
public record ResourceKey<T>(String location) {
}
