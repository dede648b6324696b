// Stand-in for Minecraft: the client side that clientbound packets are for.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
