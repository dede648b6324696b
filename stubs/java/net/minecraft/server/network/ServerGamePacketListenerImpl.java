// Stand-in for Minecraft: a player's connection; what he is sent is kept and printed as NAME <- PACKET.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.block.state.BlockState;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    /** Every packet this player was sent. */
    public final List<Packet<?>> sent = new ArrayList<>();
    private final MinecraftServer server;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
        player.connection = this;
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
        System.out.println(player.getScoreboardName() + " <- " + packet);
    }

    public void handleUseItemOn(ServerboundUseItemOnPacket packet) {
        BlockPos pos = packet.hitResult().getBlockPos();
        BlockState state = player.level().getBlockState(pos);
        state.getBlock().useWithoutItem(state, player.level(), pos, player, packet.hitResult());
    }

    public void handleUseItem() {
        // This stub only throws, whereas the real check queues the packet to run again on the
        // server thread before it aborts the current call.
        if (!server.isSameThread()) {
            throw new IllegalStateException("Packet handled off the server thread");
        }
    }

    public void handlePlayerAction(ServerboundPlayerActionPacket packet) {
        player.level().destroyBlockProgress(player.getId(), packet.pos(), 0);
    }

    /**
     * This and handleContainerClick do nothing here; the real handlers act on the target entity
     * and the open container.
     */
    public void handleInteract() {
    }

    public void handleContainerClick() {
    }

    public void handleMovePlayer(ServerboundMovePlayerPacket packet) {
        player.setPos(packet.x(), packet.y(), packet.z());
        ServerLevel level = player.level();
        BlockPos pos = player.blockPosition();
        BlockState state = level.getBlockState(pos);
        state.getBlock().entityInside(state, level, pos, player, InsideBlockEffectApplier.NOOP, false);
    }

    public void onDisconnect() {
        server.getPlayerList().broadcastSystemMessage(Component.translatable("multiplayer.player.left", player.getDisplayName()), false);
        server.getPlayerList().remove(player);
    }
}
