// Stand-in for Minecraft: the mining cracks on a block.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;

import net.minecraft.network.protocol.Packet;

public record ClientboundBlockDestructionPacket(int breakerId, BlockPos pos, int progress) implements Packet<ClientGamePacketListener> {
}
