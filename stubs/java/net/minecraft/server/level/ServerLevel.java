// Stand-in for Minecraft: the server's level, with its players, block events, sounds, particles and game events.
package net.minecraft.server.level;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockDestructionPacket;
import net.minecraft.network.protocol.game.ClientboundBlockEventPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.waypoints.ServerWaypointManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockEventData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final ServerWaypointManager waypointManager = new ServerWaypointManager();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Deque<BlockEventData> blockEvents = new ArrayDeque<>();
    /** The game events that reached the sculk sensors. */
    public final List<Holder<GameEvent>> heardGameEvents = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public ServerWaypointManager getWaypointManager() {
        return waypointManager;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        chunkSource.chunkMap.addEntity(entity);
        // This always returns true; the real level refuses an entity whose UUID is already present
        // and returns false.
        return true;
    }

    public void addNewPlayer(ServerPlayer player) {
        players.add(player);
        addFreshEntity(player);
        waypointManager.addPlayer(player);
    }

    public void removePlayerImmediately(ServerPlayer player) {
        chunkSource.chunkMap.removeEntity(player);
        entities.remove(player);
        players.remove(player);
        waypointManager.removePlayer(player);
    }

    public void tick() {
        gameTime++;
        // Only players are ticked here, while the real level also ticks the other entities it
        // holds.
        List.copyOf(players).forEach(ServerPlayer::tick);
        runBlockEvents();
        chunkSource.chunkMap.tick();
    }

    public void gameEvent(Holder<GameEvent> event, Vec3 pos, GameEvent.Context context) {
        // This records every event, ignoring position and context; the real level passes it only
        // to listeners in range, such as nearby sculk sensors.
        heardGameEvents.add(event);
    }

    public void blockEvent(BlockPos pos, Block block, int type, int data) {
        blockEvents.add(new BlockEventData(pos.immutable(), block, type, data));
    }

    private void runBlockEvents() {
        while (!blockEvents.isEmpty()) {
            BlockEventData event = blockEvents.poll();
            if (doBlockEvent(event)) {
                BlockPos pos = event.pos();
                server.getPlayerList().broadcast(null, pos.getX(), pos.getY(), pos.getZ(), 64.0,
                        new ClientboundBlockEventPacket(pos, event.block(), event.paramA(), event.paramB()));
            }
        }
    }

    private boolean doBlockEvent(BlockEventData event) {
        BlockState state = getBlockState(event.pos());
        return state.getBlock() == event.block() && state.getBlock().triggerEvent(state, this, event.pos(), event.paramA(), event.paramB());
    }

    public void playSound(@Nullable Player except, double x, double y, double z, String sound) {
        // The radius is fixed at 16 here; the real level takes it from the sound's range, which
        // grows with a volume above 1.
        server.getPlayerList().broadcast(except, x, y, z, 16.0, new ClientboundSoundPacket(sound, x, y, z));
    }

    public int sendParticles(String particle, double x, double y, double z) {
        ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(particle, x, y, z);
        return (int) players.stream().filter(player -> sendParticles(player, false, x, y, z, packet)).count();
    }

    private boolean sendParticles(ServerPlayer player, boolean force, double x, double y, double z, Packet<?> packet) {
        if (player.position().distanceTo(new Vec3(x, y, z)) > (force ? 512.0 : 32.0)) {
            return false;
        }
        player.connection.send(packet);
        return true;
    }

    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {
        for (ServerPlayer player : players) {
            if (player.getId() != breakerId) {
                player.connection.send(new ClientboundBlockDestructionPacket(breakerId, pos, progress));
            }
        }
    }
}
