// Stand-in for Minecraft: a sound played at a position.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundSoundPacket(String sound, double x, double y, double z) implements Packet<ClientGamePacketListener> {
}
