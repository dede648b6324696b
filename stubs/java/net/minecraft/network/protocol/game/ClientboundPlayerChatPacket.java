// Stand-in for Minecraft: a decorated player chat message.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

import net.minecraft.network.protocol.Packet;

public record ClientboundPlayerChatPacket(Component message) implements Packet<ClientGamePacketListener> {
}
