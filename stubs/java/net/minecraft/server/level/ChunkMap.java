// Stand-in for Minecraft: entity tracking, which decides which players are sent which entity.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.world.entity.Entity;

public class ChunkMap {
    private final Int2ObjectMap<TrackedEntity> entityMap = new Int2ObjectOpenHashMap<>();
    private final ServerLevel level;

    public ChunkMap(ServerLevel level) {
        this.level = level;
    }

    public void addEntity(Entity entity) {
        TrackedEntity tracked = new TrackedEntity(entity);
        entityMap.put(entity.getId(), tracked);
        tracked.updatePlayers(level.players());
        if (entity instanceof ServerPlayer player) {
            for (TrackedEntity other : entityMap.values()) {
                other.updatePlayer(player);
            }
        }
    }

    public void removeEntity(Entity entity) {
        TrackedEntity tracked = entityMap.remove(entity.getId());
        if (tracked != null) {
            level.players().forEach(tracked::removePlayer);
        }
    }

    public void tick() {
        for (TrackedEntity tracked : List.copyOf(entityMap.values())) {
            tracked.updatePlayers(level.players());
        }
    }

    class TrackedEntity {
        final Entity entity;
        private final Set<ServerPlayer> seenBy = new HashSet<>();

        TrackedEntity(Entity entity) {
            this.entity = entity;
        }

        public void updatePlayers(List<ServerPlayer> players) {
            players.forEach(this::updatePlayer);
        }

        public void removePlayer(ServerPlayer player) {
            if (seenBy.remove(player)) {
                player.connection.send(new ClientboundRemoveEntitiesPacket(entity.getId()));
            }
        }

        public void updatePlayer(ServerPlayer player) {
            // Every other player is paired whatever the distance, unlike the real tracker, which
            // pairs only players within the entity's tracking range and removes those who leave
            // it.
            if (player != entity && seenBy.add(player)) {
                player.connection.send(new ClientboundAddEntityPacket(entity.getId(), entity.getUUID()));
            }
        }
    }
}
