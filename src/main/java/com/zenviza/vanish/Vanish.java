package com.zenviza.vanish;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenviza.vanish.mixin.ChunkMapAccessor;
import com.mojang.logging.LogUtils;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelResource;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Server-side vanish state.
 *
 * <p>Vanished players stay in the server's player list, but are removed from the tab list and
 * entity tracking of every player who may not see them. The vanished set is stored per world in
 * {@code vanished_players.json} and survives restarts.
 */
public final class Vanish {
    public static final String MOD_ID = "vanish";
    public static final Logger LOGGER = LogUtils.getLogger();

    private static final Gson GSON = new Gson();
    /**
     * A concurrent key set, so isVanished and the other readers can query it from any thread
     * without locking while setVanished changes it.
     */
    private static final Set<UUID> VANISHED = ConcurrentHashMap.newKeySet();

    /** The player currently acting on this thread; see {@link #currentActor()}. */
    public static final ThreadLocal<ServerPlayer> ACTOR = new ThreadLocal<>();
    /** Blocks we have faked open for walk-through mode, per player. */
    private static final Map<UUID, Set<BlockPos>> FAKE_OPEN_DOORS = new HashMap<>();
    /** Horizontal radius of the area we scan around vanished players for doors. */
    private static final int DOOR_RADIUS = 4;

    /**
     * The player who is currently joining. {@link #findVanishedSubject} counts him as a candidate
     * even though he may not be in the online list yet.
     */
    public static final ThreadLocal<ServerPlayer> JOINING = new ThreadLocal<>();

    /**
     * Compared by reference in bind, so a new server instance reloads the set even if it uses the
     * same world folder.
     */
    private static MinecraftServer boundServer;
    private static Path dataFile;

    private Vanish() {
    }

    /** True while at least one player may be hidden; cheap gate for the per-packet hooks. */
    public static boolean anyVanished() {
        return !VANISHED.isEmpty();
    }

    public static boolean isVanished(@Nullable Entity entity) {
        // Only players can be vanished, and a null entity fails the instanceof check. The isEmpty
        // check skips the hash lookup while nobody is hidden.
        return entity instanceof Player && !VANISHED.isEmpty() && VANISHED.contains(entity.getUUID());
    }

    public static boolean isVanished(UUID uuid) {
        return VANISHED.contains(uuid);
    }

    /** May {@code viewer} see {@code target} per the vanish rules. */
    public static boolean canSee(@Nullable Entity viewer, @Nullable Entity target) {
        // A null viewer sees everything, and a target that is not vanished is visible to all.
        if (viewer == null || !isVanished(target)) {
            return true;
        }
        // A player always sees himself. The UUID comparison also covers a different entity object
        // for the same player.
        if (viewer == target || viewer.getUUID().equals(target.getUUID())) {
            return true;
        }
        // Otherwise only a vanished viewer may see a vanished target, and only when the config
        // lets vanished players see each other.
        return VanishConfig.get().vanishedPlayersSeeEachOther && isVanished(viewer);
    }

    /** The subset of {@code entities} that {@code viewer} is allowed to see. */
    public static <T extends Entity> List<T> visibleTo(@Nullable Entity viewer, Collection<T> entities) {
        if (viewer == null || VANISHED.isEmpty()) {
            // Fast path: this returns the caller's own list when it is one, so callers must not
            // assume they get a fresh copy.
            return entities instanceof List<T> list ? list : new ArrayList<>(entities);
        }
        List<T> result = new ArrayList<>(entities.size());
        for (T entity : entities) {
            if (canSee(viewer, entity)) {
                result.add(entity);
            }
        }
        return result;
    }

    /** How many of the connected players are vanished. */
    public static int onlineVanishedCount(MinecraftServer server) {
        if (VANISHED.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (isVanished(player)) {
                count++;
            }
        }
        return count;
    }

    /** The server of the world the player is currently in. */
    public static MinecraftServer serverOf(ServerPlayer player) {
        return player.level().getServer();
    }

    /**
     * Attach state to a server instance and load the vanished set saved for its world. Does
     * nothing if already bound to that server.
     */
    public static void bind(MinecraftServer server) {
        // Rebinding to the same server must not clear the live set and reload it from disk.
        if (boundServer == server) {
            return;
        }
        boundServer = server;
        // Cleared before loading so players vanished in a previous world do not carry over.
        VANISHED.clear();
        dataFile = server.getWorldPath(LevelResource.ROOT).resolve("vanished_players.json");
        if (!Files.exists(dataFile)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            List<String> ids = GSON.fromJson(reader, new TypeToken<List<String>>() {
            }.getType());
            if (ids != null) {
                // An invalid UUID string throws here and ends the load. Entries added before it
                // stay in the set.
                ids.forEach(id -> VANISHED.add(UUID.fromString(id)));
            }
        } catch (Exception e) {
            LOGGER.error("Could not read {}", dataFile, e);
        }
    }

    public static void unbind() {
        boundServer = null;
        VANISHED.clear();
    }

    private static void save() {
        // Nothing is written before the first bind.
        if (dataFile == null) {
            return;
        }
        try (Writer writer = Files.newBufferedWriter(dataFile)) {
            // Sorted so the file contents do not depend on set iteration order.
            GSON.toJson(VANISHED.stream().map(UUID::toString).sorted().toList(), writer);
        } catch (Exception e) {
            LOGGER.error("Could not write {}", dataFile, e);
        }
    }

    /**
     * Vanish or unvanish the player. Hides him from, or restores him for, every other online
     * player who is not allowed to see a vanished one.
     */
    public static void setVanished(ServerPlayer player, boolean vanish) {
        // Returns when the state would not change, so no packets or fake messages are sent twice.
        if (vanish == isVanished(player)) {
            return;
        }
        MinecraftServer server = serverOf(player);
        bind(server);
        List<ServerPlayer> others = new ArrayList<>(server.getPlayerList().getPlayers());
        // The remaining players are exactly those whose view of, or by, the player may change.
        others.remove(player);

        // Record who saw whom before flipping the state, so only players whose view actually
        // changes get updates and join/leave messages.
        boolean[] othersSawPlayer = new boolean[others.size()];
        boolean[] playerSawOther = new boolean[others.size()];
        for (int i = 0; i < others.size(); i++) {
            othersSawPlayer[i] = canSee(others.get(i), player);
            playerSawOther[i] = canSee(player, others.get(i));
        }

        if (vanish) {
            VANISHED.add(player.getUUID());
        } else {
            VANISHED.remove(player.getUUID());
        }
        // Saved right after the change, before any packets go out.
        save();

        VanishConfig config = VanishConfig.get();
        for (int i = 0; i < others.size(); i++) {
            ServerPlayer other = others.get(i);

            // Their view of the target changed.
            boolean seesNow = canSee(other, player);
            if (othersSawPlayer[i] && !seesNow) {
                hideFrom(other, player);
                if (config.sendFakeJoinLeaveMessages) {
                    other.sendSystemMessage(Component.translatable("multiplayer.player.left",
                            player.getDisplayName()).withStyle(ChatFormatting.YELLOW));
                }
            } else if (!othersSawPlayer[i] && seesNow) {
                showTo(other, player);
                if (config.sendFakeJoinLeaveMessages) {
                    other.sendSystemMessage(Component.translatable("multiplayer.player.joined",
                            player.getDisplayName()).withStyle(ChatFormatting.YELLOW));
                }
            }

            // The target's view of them changed.
            boolean playerSeesNow = canSee(player, other);
            if (playerSawOther[i] && !playerSeesNow) {
                hideFrom(player, other);
            } else if (!playerSawOther[i] && playerSeesNow) {
                showTo(player, other);
            }
        }

        // The name in the own tab entry (and for players who can see him) is refreshed.
        ClientboundPlayerInfoUpdatePacket nameUpdate = new ClientboundPlayerInfoUpdatePacket(
                EnumSet.of(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME), List.of(player));
        // The player always gets his own name update, vanished or not, so his tab entry shows the
        // tabListName decoration change.
        player.connection.send(nameUpdate);
        for (ServerPlayer other : others) {
            if (canSee(other, player)) {
                other.connection.send(nameUpdate);
            }
        }

        // The locator bar must learn the new rule, otherwise it keeps sending waypoint events.
        ServerLevel playerLevel = player.level();
        playerLevel.getWaypointManager().remakeConnections(player);
        for (ServerPlayer other : others) {
            // Only players in the player's level are reconnected through that level's waypoint
            // manager.
            if (other.level() == playerLevel) {
                playerLevel.getWaypointManager().remakeConnections(other);
            }
        }

        if (!vanish) {
            // Leaving vanish ends walk-through mode, so doors faked open are sent back in their
            // real state.
            restoreDoors(player);
            VanishScores.resend(player);
        }

        // Make nearby mobs forget that they were targeting the player.
        if (vanish && config.mobsIgnoreVanishedPlayers) {
            // Only mobs within 128 blocks of the player's bounding box are reset. Mobs targeting
            // him from farther away keep their target.
            for (Mob mob : playerLevel.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(128), mob -> mob.getTarget() == player)) {
                mob.setTarget(null);
            }
        }

        // The server-list status is rebuilt so it reflects the new vanished set.
        server.invalidateStatus();
    }

    /**
     * Bring a joining player up to date: hide vanished players he may not see from him, and hide
     * him from players who may not see him.
     */
    public static void onJoin(ServerPlayer player) {
        // With nobody vanished, nobody is hidden in either direction, so there is nothing to send.
        if (VANISHED.isEmpty()) {
            return;
        }
        for (ServerPlayer other : serverOf(player).getPlayerList().getPlayers()) {
            if (other == player) {
                continue;
            }
            // The joiner must not see hidden players.
            if (!canSee(player, other)) {
                player.connection.send(new ClientboundPlayerInfoRemovePacket(List.of(other.getUUID())));
            }
            // Players who may not see him must not get his tab entry.
            if (!canSee(other, player)) {
                other.connection.send(new ClientboundPlayerInfoRemovePacket(List.of(player.getUUID())));
                VanishScores.hide(other, player);
            }
        }
        if (isVanished(player)) {
            player.sendSystemMessage(Component.literal("You are still vanished.").withStyle(ChatFormatting.GRAY));
        }
    }

    private static void hideFrom(ServerPlayer viewer, ServerPlayer target) {
        viewer.connection.send(new ClientboundPlayerInfoRemovePacket(List.of(target.getUUID())));
        VanishScores.hide(viewer, target);
        refreshTracking(viewer, target);
    }

    private static void showTo(ServerPlayer viewer, ServerPlayer target) {
        viewer.connection.send(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(target)));
        refreshTracking(viewer, target);
    }

    /** Make vanilla resume or stop tracking {@code target} for that one viewer immediately. */
    private static void refreshTracking(ServerPlayer viewer, ServerPlayer target) {
        // Entity tracking is per level, so a viewer in another level has nothing to update.
        if (viewer.level() != target.level()) {
            return;
        }
        var tracker = ((ChunkMapAccessor) target.level().getChunkSource().chunkMap)
                .vanish$getEntityMap().get(target.getId());
        // The instanceof check also covers a missing tracker (null) when the target is not
        // tracked.
        if (tracker instanceof VanishTrackedEntity entry) {
            entry.vanish$updatePlayer(viewer);
        }
    }

    /** Decorated tab-list name for a vanished player. */
    public static MutableComponent tabListName(Component name) {
        return Component.empty()
                .append(Component.literal("[Vanished] ").withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD))
                .append(name.copy().withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }

    /** Per-tick work for a vanished player: action-bar indicator and walk-through doors. */
    public static void tickVanished(ServerPlayer player) {
        VanishConfig config = VanishConfig.get();
        // Every 20 ticks, which is about once a second at 20 ticks per second. The count excludes
        // the player himself.
        if (config.actionBarIndicator && player.tickCount % 20 == 0) {
            int others = 0;
            for (ServerPlayer other : serverOf(player).getPlayerList().getPlayers()) {
                if (other != player && !canSee(other, player)) {
                    others++;
                }
            }
            player.sendSystemMessage(Component.empty()
                    .append(Component.literal("VANISHED").withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD))
                    .append(Component.literal("  hidden from " + others + (others == 1 ? " player" : " players"))
                            .withStyle(ChatFormatting.GRAY)), true);
        }
        // Doors are checked every 4 ticks. When the option is off, any doors still faked open are
        // restored.
        if (player.tickCount % 4 == 0) {
            if (config.walkThroughDoors) {
                updateFakeDoors(player);
            } else {
                restoreDoors(player);
            }
        }
    }

    private static void updateFakeDoors(ServerPlayer player) {
        ServerLevel level = player.level();
        // When there is no entry, previous is an immutable empty set. It is only iterated, never
        // modified.
        Set<BlockPos> previous = FAKE_OPEN_DOORS.getOrDefault(player.getUUID(), Set.of());
        Set<BlockPos> current = new HashSet<>();
        BlockPos center = player.blockPosition();
        // Scans a 9 × 6 × 9 box (x and z from -4 to +4, y from -2 to +3 around the feet), which is
        // 486 positions each time.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-DOOR_RADIUS, -2, -DOOR_RADIUS), center.offset(DOOR_RADIUS, 3, DOOR_RADIUS))) {
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() instanceof DoorBlock && !state.getValue(DoorBlock.OPEN)) {
                // betweenClosed can hand out one reused mutable position, so it is copied before
                // being stored.
                BlockPos immutable = pos.immutable();
                current.add(immutable);
                // Only this player's client sees the door open. The server-side block state is
                // never changed.
                player.connection.send(new ClientboundBlockUpdatePacket(immutable, state.setValue(DoorBlock.OPEN, true)));
            }
        }
        // Restore doors that are no longer near the player.
        for (BlockPos pos : previous) {
            if (!current.contains(pos)) {
                // This constructor reads the real block state from the level.
                player.connection.send(new ClientboundBlockUpdatePacket(level, pos));
            }
        }
        // Empty entries are removed so the map holds only players who currently have doors faked
        // open.
        if (current.isEmpty()) {
            FAKE_OPEN_DOORS.remove(player.getUUID());
        } else {
            FAKE_OPEN_DOORS.put(player.getUUID(), current);
        }
    }

    /** Send the player the real state of all doors we currently show as open. */
    public static void restoreDoors(ServerPlayer player) {
        // Removing the entry makes a second call do nothing.
        Set<BlockPos> faked = FAKE_OPEN_DOORS.remove(player.getUUID());
        if (faked == null) {
            return;
        }
        ServerLevel level = player.level();
        for (BlockPos pos : faked) {
            player.connection.send(new ClientboundBlockUpdatePacket(level, pos));
        }
    }

    /** The currently acting player, if he is vanished (otherwise there is nothing to cloak). */
    @Nullable
    public static ServerPlayer currentActor() {
        ServerPlayer actor = ACTOR.get();
        return actor != null && isVanished(actor) ? actor : null;
    }

    /**
     * The vanished player a translatable system message talks about, if any: the first argument
     * that equals a vanished player's scoreboard name or display name.
     */
    @Nullable
    public static ServerPlayer findVanishedSubject(Component message, List<ServerPlayer> online) {
        if (VANISHED.isEmpty() || !VanishConfig.get().hideSystemMessages) {
            return null;
        }
        // Only translatable messages carry arguments that can be matched against player names.
        if (!(message.getContents() instanceof TranslatableContents translatable)) {
            return null;
        }
        List<ServerPlayer> candidates = new ArrayList<>();
        for (ServerPlayer player : online) {
            if (isVanished(player)) {
                candidates.add(player);
            }
        }
        // The joiner may not be in the online list yet, so he is added separately.
        ServerPlayer joining = JOINING.get();
        if (joining != null && isVanished(joining)) {
            candidates.add(joining);
        }
        if (candidates.isEmpty()) {
            return null;
        }
        for (Object arg : translatable.getArgs()) {
            // Component arguments are compared by their plain text, and other arguments by
            // String.valueOf.
            String text = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            for (ServerPlayer candidate : candidates) {
                // The first match wins: arguments are checked in order, and for each one the
                // candidates in order.
                if (text.equals(candidate.getScoreboardName()) || text.equals(candidate.getDisplayName().getString())) {
                    return candidate;
                }
            }
        }
        return null;
    }
}
