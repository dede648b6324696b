/*
 * Runs the vanish and thru commands as console lines on a started server and checks the packets
 * and messages players receive. The tests cover permission refusals, name suggestions, stepping
 * through walls and whether the vanished set survives a restart.
 */
package com.zenviza.vanish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.suggestion.Suggestion;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class CommandsTest extends HostTest {

    @Test
    void vanishHidesThePlayerAndIsSaved() throws Exception {
        ServerPlayer alice = join("Alice", 4);
        ServerPlayer bob = join("Bob", 0);
        // Bob, at op 0, is sent a player-info removal for Alice and a fake leave line, and her
        // UUID is written to world/vanished_players.json.
        run("Alice: /vanish");
        assertTrue(sent(bob, ClientboundPlayerInfoRemovePacket.class).contains(new ClientboundPlayerInfoRemovePacket(List.of(alice.getUUID()))));
        assertTrue(messages(bob).contains("Alice left the game"));
        assertTrue(messages(alice).contains("You are now vanished"));
        assertTrue(Files.readString(Path.of("world", "vanished_players.json")).contains(alice.getUUID().toString()));
    }

    @Test
    void vanishOnAnotherPlayerAndItsRefusals() {
        ServerPlayer alice = join("Alice", 4);
        join("Bob", 0);
        run("Alice: /vanish on Bob");
        run("Alice: /vanish on Bob");
        run("Alice: /vanish off Alice");
        run("Alice: /vanish on Zed");
        run("Alice: /vanish status Bob");
        run("Alice: /vanish list");
        run("Alice: /vanish toggle");
        // The replies arrive in this order. A second on is refused as already vanished, off on a
        // visible player is refused, an unknown name gives a lookup message, and toggle with no
        // target acts on Alice herself. Alice, at op 4, still gets the fake leave line for Bob.
        assertEquals(List.of("Bob joined the game", "Bob left the game", "Bob is now vanished", "Bob is already vanished", "Alice is not vanished",
                "No online player called Zed", "Bob is vanished", "Vanished: Bob", "You are now vanished"), messages(alice));
    }

    @Test
    void playersBelowThePermissionLevelAreRefused() {
        ServerPlayer bob = join("Bob", 1);
        // At op 1 both command literals fail their requirement, so the parser falls through to an
        // unknown word, and Bob gets the same reply twice.
        run("Bob: /vanish");
        run("Bob: /thru");
        assertEquals(List.of("Unknown or incomplete command", "Unknown or incomplete command"), messages(bob));
    }

    @Test
    void suggestionsLeaveOutPlayersTheAskerCannotSee() {
        join("Alice", 4);
        ServerPlayer carol = join("Carol", 4);
        run("Alice: /vanish");
        var dispatcher = server.getCommands().getDispatcher();
        // The input ends in a space, so the last word is empty and every offered name would match.
        // Carol is op 4 but not vanished, and she is still not offered Alice.
        List<Suggestion> names = dispatcher.getCompletionSuggestions(
                dispatcher.parse("vanish on ", carol.createCommandSourceStack())).join().getList();
        assertEquals(List.of("Carol"), names.stream().map(Suggestion::getText).toList());
    }

    @Test
    void thruStepsThroughTheWallInFront() {
        ServerPlayer alice = join("Alice", 4);
        // A yaw of -90 faces +x. The first /thru runs before any stone is placed, so it reports no
        // wall.
        alice.setRot(-90.0F, 0.0F); // looking along +x
        run("Alice: /thru");
        server.overworld().setBlock(new BlockPos(2, 1, 0), Blocks.STONE.defaultBlockState());
        run("Alice: /thru");
        // The landing x of 3.5 is the centre of the block column just past the stone at x 2.
        assertEquals(3.5, alice.position().x, 1.0E-9);

        alice.setRot(0.0F, 90.0F); // looking down at floors with no room between them
        // Stones at every second level from y -1 down to y -59 leave only one-block gaps, which
        // are too low for a player, so the third /thru finds no space.
        for (int y = -1; y > -60; y -= 2) {
            server.overworld().setBlock(new BlockPos(3, y, 0), Blocks.STONE.defaultBlockState());
        }
        run("Alice: /thru");
        assertEquals(List.of("No wall in front of you", "Moved through to the other side", "No space on the other side"),
                messages(alice));
    }

    @Test
    void aVanishedPlayerIsStillVanishedAfterARestart() {
        join("Alice", 4);
        run("Alice: /vanish");
        // A second Main.start must read the saved set. Alice rejoins after Bob is already on, and
        // no line starting with her name reaches Bob, neither for her join nor for her leave.
        server.stopServer();
        server = Main.start();
        ServerPlayer bob = join("Bob", 0);
        ServerPlayer alice = join("Alice", 4);
        assertTrue(messages(alice).contains("You are still vanished."));
        assertTrue(sent(bob, ClientboundPlayerInfoRemovePacket.class).contains(new ClientboundPlayerInfoRemovePacket(List.of(alice.getUUID()))));
        run("leave Alice");
        assertFalse(messages(bob).stream().anyMatch(message -> message.startsWith("Alice")));
    }
}
