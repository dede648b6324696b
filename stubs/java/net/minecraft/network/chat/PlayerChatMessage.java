// Stand-in for Minecraft: a chat message and its sender.
package net.minecraft.network.chat;

import java.util.UUID;

public record PlayerChatMessage(UUID sender, Component decoratedContent) {
}
