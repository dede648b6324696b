/*
 * Checks that a start with no config file writes the defaults, that vanish reload picks up an
 * edited file, and that an unparsable file resets both the in-memory values and the file itself to
 * the defaults.
 */
package com.zenviza.vanish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.ModLoader;
import net.minecraft.server.Main;
import net.minecraft.server.dedicated.DedicatedServer;

import org.junit.jupiter.api.Test;

class ConfigTest {

    @Test
    void defaultsAreWrittenAndAnUnreadableFileFallsBackToThem() throws Exception {
        Path file = Path.of("config", "vanish.json");
        // Deleting the file first makes the start write it from the defaults, so the assertion
        // sees vanishPermissionLevel 2.
        Files.deleteIfExists(file);
        ModLoader.initMods();
        DedicatedServer server = Main.start();
        assertTrue(Files.readString(file).contains("\"vanishPermissionLevel\": 2"));

        Files.writeString(file, "{\"vanishPermissionLevel\": 4}");
        server.handleConsoleInput("vanish reload");
        assertEquals(4, VanishConfig.get().vanishPermissionLevel);

        // After the malformed text the level falls back from 4 to 2, and the file is rewritten
        // with the default value.
        Files.writeString(file, "{ not json");
        server.handleConsoleInput("vanish reload");
        assertEquals(2, VanishConfig.get().vanishPermissionLevel);
        assertTrue(Files.readString(file).contains("\"vanishPermissionLevel\": 2"));
    }
}
