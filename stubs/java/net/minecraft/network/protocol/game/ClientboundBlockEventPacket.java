// Stand-in for Minecraft: a block event (note played, chest lid moved).
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

import net.minecraft.network.protocol.Packet;

public record ClientboundBlockEventPacket(BlockPos pos, Block block, int paramA, int paramB) implements Packet<ClientGamePacketListener> {
}
