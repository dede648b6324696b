// Stand-in for Minecraft: the player uses the block he looks at.
package net.minecraft.network.protocol.game;

import net.minecraft.world.phys.BlockHitResult;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public record ServerboundUseItemOnPacket(BlockHitResult hitResult) implements Packet<ServerGamePacketListenerImpl> {
}
