// Stand-in for Minecraft: what a component holds besides its siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
    String text();
}
