// Stand-in for Minecraft: an entity starts being tracked by the client.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;

public record ClientboundAddEntityPacket(int id, UUID uuid) implements Packet<ClientGamePacketListener> {
}
