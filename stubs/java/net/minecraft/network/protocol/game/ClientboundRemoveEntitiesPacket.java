// Stand-in for Minecraft: an entity stops being tracked by the client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundRemoveEntitiesPacket(int entityId) implements Packet<ClientGamePacketListener> {
}
