// Stand-in for Minecraft: clears a holder's score (in every objective when the objective is null).
package net.minecraft.network.protocol.game;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.protocol.Packet;

public record ClientboundResetScorePacket(String owner, @Nullable String objectiveName) implements Packet<ClientGamePacketListener> {
}
