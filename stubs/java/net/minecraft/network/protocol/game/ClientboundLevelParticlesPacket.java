// Stand-in for Minecraft: particles at a position.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundLevelParticlesPacket(String particle, double x, double y, double z) implements Packet<ClientGamePacketListener> {
}
