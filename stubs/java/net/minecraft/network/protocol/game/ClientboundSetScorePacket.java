// Stand-in for Minecraft: a holder's score.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundSetScorePacket(String owner, String objectiveName, int score) implements Packet<ClientGamePacketListener> {
}
