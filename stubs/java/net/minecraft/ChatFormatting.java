// Stand-in for Minecraft: chat formatting codes.
package net.minecraft;

public enum ChatFormatting {
    AQUA, GRAY, GREEN, RED, YELLOW, BOLD, ITALIC
}
