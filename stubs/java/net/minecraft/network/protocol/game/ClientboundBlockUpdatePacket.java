// Stand-in for Minecraft: a block shown to the client.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import net.minecraft.network.protocol.Packet;

public record ClientboundBlockUpdatePacket(BlockPos pos, BlockState blockState) implements Packet<ClientGamePacketListener> {
    public ClientboundBlockUpdatePacket(Level level, BlockPos pos) {
        this(pos, level.getBlockState(pos));
    }
}
