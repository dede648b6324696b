// Stand-in for Minecraft: the player starts mining a block.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public record ServerboundPlayerActionPacket(BlockPos pos) implements Packet<ServerGamePacketListenerImpl> {
}
