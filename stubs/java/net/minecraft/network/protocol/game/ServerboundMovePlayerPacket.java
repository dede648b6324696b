// Stand-in for Minecraft: the player moves.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public record ServerboundMovePlayerPacket(double x, double y, double z) implements Packet<ServerGamePacketListenerImpl> {
}
