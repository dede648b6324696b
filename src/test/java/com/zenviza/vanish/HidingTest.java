/*
 * Checks each way a vanished player is kept from another player's view. These include chat, the
 * tab list, name lists and admin feedback, selectors, the player count and entity tracking. They
 * also cover containers, block use, pickups, sculk, sounds, sleep, the action bar, scores, the
 * locator bar, collision and mob targets. Two tests check the config switches that give the game's
 * behaviour back.
 */
package com.zenviza.vanish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.SleepStatus;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.ContainerOpenersCounter;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.scores.Objective;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Alice (op 4) is vanished; Bob (op 2) cannot see her. */
class HidingTest extends HostTest {
    static final BlockPos ORIGIN = new BlockPos(0, 0, 0);
    ServerPlayer alice;
    ServerPlayer bob;
    /**
     * The overworld, where every test places its blocks and entities.
     */
    ServerLevel level;

    /**
     * JUnit runs HostTest's start first, so both players join a freshly started server that uses
     * the default config.
     */
    @BeforeEach
    void vanishAlice() {
        alice = join("Alice", 4);
        bob = join("Bob", 2);
        level = server.overworld();
        run("Alice: /vanish");
    }

    /**
     * Goes through the player's own packet handler, so the click takes the same server path as a
     * real right-click on the block at pos.
     */
    void use(ServerPlayer player, BlockPos pos) {
        player.connection.handleUseItemOn(new ServerboundUseItemOnPacket(new BlockHitResult(pos)));
    }

    @Test
    void chatFromAVanishedSender() {
        // Neither Alice's plain chat nor the say-style broadcast gives Bob a chat packet. He gets
        // the say text only as the system line "[Alice] hi", while Alice receives both as chat
        // packets, which makes 2.
        run("Alice: hello");
        server.getPlayerList().broadcastChatMessage(new PlayerChatMessage(alice.getUUID(), Component.literal("hi")),
                alice, ChatType.bind(ChatType.SAY_COMMAND, alice));
        assertTrue(sent(bob, ClientboundPlayerChatPacket.class).isEmpty());
        assertTrue(messages(bob).contains("[Alice] hi"));
        assertEquals(2, sent(alice, ClientboundPlayerChatPacket.class).size());
    }

    @Test
    void tabListTag() {
        // Index 3 depends on the order of the info updates sent to Alice during the two joins and
        // the vanish. The one checked here carries her renamed entry.
        ClientboundPlayerInfoUpdatePacket update = sent(alice, ClientboundPlayerInfoUpdatePacket.class).get(3);
        assertEquals("[Vanished] Alice", update.entries().get(0).displayName().getString());
    }

    @Test
    void commandNameListsAndAdminFeedback() {
        // Bob's name list leaves Alice out. Feedback from Alice's commands, which ops see in
        // brackets, is kept from Bob, but Bob's feedback still reaches Alice.
        assertEquals(List.of("Bob"), bob.createCommandSourceStack().getOnlinePlayerNames());
        alice.createCommandSourceStack().sendSuccess(() -> Component.literal("Set the time"), true);
        bob.createCommandSourceStack().sendSuccess(() -> Component.literal("Set the weather"), true);
        assertFalse(messages(bob).contains("[Alice: Set the time]"));
        assertTrue(messages(alice).contains("[Bob: Set the weather]"));
    }

    @Test
    void entitySelectors() {
        var console = server.createCommandSourceStack();
        // A selector with a null name matches any player, yet Bob and the console both get only
        // Bob. A selector that names Alice still finds her.
        assertEquals(List.of(bob), new EntitySelector(null).findPlayers(bob.createCommandSourceStack()));
        assertEquals(List.of(bob), new EntitySelector(null).findEntities(bob.createCommandSourceStack()));
        assertEquals(List.of(bob), new EntitySelector(null).findPlayers(console));
        assertEquals(List.of(alice), new EntitySelector("Alice").findPlayers(console));
    }

    @Test
    void listAndServerPing() {
        // Both /list and the server status count 1 player online rather than 2, and the status
        // sample holds only Bob's profile.
        run("Bob: /list");
        assertTrue(messages(bob).contains("There are 1 of a max of 20 players online: Bob"));
        var players = server.getStatus().players();
        assertEquals(1, players.online());
        assertEquals(List.of(bob.getGameProfile()), players.sample());
    }

    @Test
    void entityTrackingOfThePlayerAndHisProjectile() {
        Projectile arrow = new Projectile(level, alice);
        level.addFreshEntity(arrow);
        // One tick lets the tracker run. Bob is told to remove Alice's entity, and the arrow she
        // owns is never added for him.
        server.tickServer();
        assertTrue(sent(bob, ClientboundRemoveEntitiesPacket.class).contains(new ClientboundRemoveEntitiesPacket(alice.getId())));
        assertFalse(sent(bob, ClientboundAddEntityPacket.class).stream().anyMatch(add -> add.id() == arrow.getId()));
    }

    @Test
    void silentContainers() {
        ContainerOpenersCounter chest = new ContainerOpenersCounter();
        alice.openContainer = chest;
        // Alice opening the chest adds no opener, so the count stays 0. Once Bob has the chest
        // open, recheckOpeners counts only him, which gives 1.
        chest.incrementOpeners(alice, level, ORIGIN, Blocks.STONE.defaultBlockState(), 5.0);
        assertEquals(0, chest.getOpenerCount());
        bob.openContainer = chest;
        chest.recheckOpeners(level, ORIGIN, Blocks.STONE.defaultBlockState());
        assertEquals(1, chest.getOpenerCount());
    }

    @Test
    void noDoorToggleDripleafTiltOrOreGlow() {
        BlockPos door = new BlockPos(1, 0, 0);
        BlockPos ore = new BlockPos(2, 0, 0);
        BlockPos dripleaf = new BlockPos(0, 0, 3);
        level.setBlock(door, Blocks.OAK_DOOR.defaultBlockState());
        level.setBlock(ore, Blocks.REDSTONE_ORE.defaultBlockState());
        level.setBlock(dripleaf, Blocks.BIG_DRIPLEAF.defaultBlockState());
        use(alice, door);
        use(alice, ore);
        // Walking to x 0.5, z 3.5 stands her on the dripleaf at z 3. The door stays closed, the
        // ore stays unlit and the leaf stays untilted.
        alice.connection.handleMovePlayer(new ServerboundMovePlayerPacket(0.5, 0.0, 3.5));
        assertFalse(level.getBlockState(door).getValue(DoorBlock.OPEN));
        assertFalse(level.getBlockState(ore).getValue(RedStoneOreBlock.LIT));
        assertFalse(level.getBlockState(dripleaf).getValue(BigDripleafBlock.TILT));
    }

    @Test
    void pickupRefusedButCrouchRightClickTakesTheItem() throws InterruptedException {
        ItemEntity dropped = new ItemEntity(level, 0.0, 0.0, 0.0, new ItemStack("stone", 3));
        ExperienceOrb orb = new ExperienceOrb(level, 0.0, 0.0, 0.0, 7);
        // Touching the three-item stack and the 7-point orb adds neither to Alice.
        dropped.playerTouch(alice);
        orb.playerTouch(alice);
        assertTrue(alice.getInventory().items.isEmpty());
        assertEquals(0, alice.totalExperience);

        ItemEntity aimedAt = new ItemEntity(level, 3.0, 1.4, 0.0, new ItemStack("dirt", 2));
        level.addFreshEntity(aimedAt);
        alice.setRot(-90.0F, 0.0F);
        alice.setShiftKeyDown(true);
        // Facing +x while crouching, a use picks up the dirt at x 3 in front of her. The stack
        // goes into slot 0 and the entity is removed.
        alice.connection.handleUseItem();
        assertEquals("2 dirt", alice.getInventory().items.get(0).toString());
        assertFalse(aimedAt.isAlive());

        ServerPlayer[] actorLeft = {alice}; // stays Alice unless the handler throws to reschedule
        // Calling the handler off the server thread makes it throw to reschedule. Vanish.ACTOR is
        // read in that thread afterwards and must be null, so the actor set for the action is
        // cleared even when the handler throws. If nothing were thrown, the array would still hold
        // Alice and the test would fail.
        Thread network = new Thread(() -> {
            try {
                alice.connection.handleUseItem();
            } catch (IllegalStateException rescheduled) {
                actorLeft[0] = Vanish.ACTOR.get();
            }
        });
        network.start();
        network.join();
        assertNull(actorLeft[0]);
    }

    @Test
    void sculkParticlesAndMiningCracks() {
        // A step made by Alice is heard by nothing, and mining at the origin sends Bob no crack
        // packet.
        level.gameEvent(GameEvent.STEP, alice.position(), GameEvent.Context.of(alice));
        assertTrue(level.heardGameEvents.isEmpty());
        alice.connection.handlePlayerAction(new ServerboundPlayerActionPacket(ORIGIN));
        assertTrue(sent(bob, ClientboundBlockDestructionPacket.class).isEmpty());
        level.setBlock(ORIGIN, Blocks.NOTE_BLOCK.defaultBlockState());
        use(alice, ORIGIN);
        // After a tick, the particles from the note block she used go to Alice alone, as 1 packet.
        server.tickServer();
        assertTrue(sent(bob, ClientboundLevelParticlesPacket.class).isEmpty());
        assertEquals(1, sent(alice, ClientboundLevelParticlesPacket.class).size());
    }

    @Test
    void blockEventAndSoundOfAVanishedPlayer() {
        level.setBlock(ORIGIN, Blocks.NOTE_BLOCK.defaultBlockState());
        // After Alice plays the note block, Bob gets no block event and no sound, while Alice gets
        // one sound.
        use(alice, ORIGIN);
        server.tickServer();
        assertTrue(sent(bob, ClientboundBlockEventPacket.class).isEmpty());
        assertTrue(sent(bob, ClientboundSoundPacket.class).isEmpty());
        assertEquals(1, sent(alice, ClientboundSoundPacket.class).size());
        // When Bob plays it, the block event goes to both players, so Bob's total becomes 1 and
        // Alice's becomes 2.
        use(bob, ORIGIN);
        server.tickServer();
        assertEquals(1, sent(bob, ClientboundBlockEventPacket.class).size());
        assertEquals(2, sent(alice, ClientboundBlockEventPacket.class).size());
    }

    @Test
    void sleepingCountsOnlyVisiblePlayers() {
        bob.startSleeping(ORIGIN);
        SleepStatus sleep = new SleepStatus();
        sleep.update(server.getPlayerList().getPlayers());
        // With Alice hidden, Bob is the only player counted, so 1 sleeping out of 1 meets even a
        // 100 percent threshold.
        assertTrue(sleep.areEnoughSleeping(100));
        assertTrue(sleep.areEnoughDeepSleeping(100, server.getPlayerList().getPlayers()));
    }

    @Test
    void actionBarAndDoorsShownOpenToHimOnly() {
        BlockPos door = new BlockPos(2, 0, 0);
        level.setBlock(door, Blocks.OAK_DOOR.defaultBlockState());
        // Twenty ticks give time for the action bar to be sent, and its text counts Bob as the one
        // player she is hidden from.
        for (int i = 0; i < 20; i++) {
            server.tickServer();
        }
        assertTrue(sent(alice, ClientboundSystemChatPacket.class).stream()
                .anyMatch(bar -> bar.overlay() && bar.content().getString().equals("VANISHED  hidden from 1 player")));
        var open = new ClientboundBlockUpdatePacket(door, level.getBlockState(door).setValue(DoorBlock.OPEN, true));
        // The door at x 2 is sent to Alice alone, shown open, and Bob receives no block update at
        // all.
        assertTrue(sent(alice, ClientboundBlockUpdatePacket.class).contains(open));
        assertTrue(sent(bob, ClientboundBlockUpdatePacket.class).isEmpty());
        run("Alice: /vanish off");
        List<ClientboundBlockUpdatePacket> updates = sent(alice, ClientboundBlockUpdatePacket.class);
        // After /vanish off, the last update Alice gets carries the door's real state from the
        // level.
        assertEquals(new ClientboundBlockUpdatePacket(level, door), updates.get(updates.size() - 1));
    }

    @Test
    void scoresHiddenWhileVanishedAndResentAfter() {
        Objective kills = server.getScoreboard().addObjective("kills");
        server.getScoreboard().getOrCreatePlayerScore(alice, kills).set(3);
        ClientboundSetScorePacket score = new ClientboundSetScorePacket("Alice", "kills", 3);
        // Setting the score to 3 reaches only Alice through ServerScoreboardMixin's per-player
        // send. After /vanish off, Bob is sent the same packet.
        assertEquals(List.of(score), sent(alice, ClientboundSetScorePacket.class));
        assertTrue(sent(bob, ClientboundSetScorePacket.class).isEmpty());
        run("Alice: /vanish off");
        assertEquals(List.of(score), sent(bob, ClientboundSetScorePacket.class));
    }

    @Test
    void locatorBarCollisionAndMobTargets() {
        var locatorBars = level.getWaypointManager().connections;
        assertFalse(locatorBars.getOrDefault(bob, Set.of()).contains(alice));
        // Bob's connections leave out Alice. Dan joins at op 0 after she has vanished, and his set
        // holds Bob only.
        assertEquals(Set.of(bob), locatorBars.get(join("Dan", 0)));
        bob.setPos(1.0, 0.0, 0.0);
        alice.push(bob);
        // Pushing Bob from one block away leaves his velocity at zero, and the zombie's
        // setTarget(alice) leaves it with no target.
        assertEquals(0.0, bob.getDeltaMovement().lengthSqr());
        Mob zombie = new Mob(level);
        zombie.setTarget(alice);
        assertNull(zombie.getTarget());
    }

    @Test
    void vanishedPlayersSeeEachOtherOnlyWhenConfigured() throws Exception {
        ServerPlayer carol = join("Carol", 4);
        run("Carol: /vanish");
        // By default Alice, who is vanished, gets no removal for Carol when Carol vanishes. Once
        // the config sets vanishedPlayersSeeEachOther to false, Carol's next vanish sends Alice
        // one.
        assertFalse(sent(alice, ClientboundPlayerInfoRemovePacket.class).stream().anyMatch(p -> p.profileIds().contains(carol.getUUID())));
        run("Carol: /vanish off");
        config("{\"vanishedPlayersSeeEachOther\": false}");
        run("Carol: /vanish");
        assertTrue(sent(alice, ClientboundPlayerInfoRemovePacket.class).stream().anyMatch(p -> p.profileIds().contains(carol.getUUID())));
    }

    @Test
    void switchesOffGiveTheGamesBehaviourBack() throws Exception {
        config("{\"hideSoundsAndParticles\": false, \"noCollision\": false}");
        level.setBlock(ORIGIN, Blocks.NOTE_BLOCK.defaultBlockState());
        bob.setPos(1.0, 0.0, 0.0);
        use(alice, ORIGIN);
        server.tickServer();
        // With both switches off, Bob at x 1 hears the note block Alice plays, and her push moves
        // him.
        assertEquals(1, sent(bob, ClientboundSoundPacket.class).size());
        alice.push(bob);
        assertNotEquals(0.0, bob.getDeltaMovement().lengthSqr());
    }
}
