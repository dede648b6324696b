package com.zenviza.vanish;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * JSON config at {@code vanish.json} in the config directory. Missing or unreadable files fall back to
 * the defaults, and the result is written back on every load.
 */
public final class VanishConfig {

    /**
     * Pretty printing keeps the written file readable for hand edits.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts as defaults, so get() returns usable values before load runs.
     */
    private static VanishConfig instance = new VanishConfig();
    /**
     * Null until load runs; reload does nothing until then.
     */
    private static Path file;

    /**
     * Keys missing from the JSON keep these initial values, because Gson builds the object through
     * the no-argument constructor.
     */
    public boolean vanishedPlayersSeeEachOther = true;
    /** Minimum op level for /vanish and /thru, clamped to 0-4. */
    public int vanishPermissionLevel = 2;
    /** Action-bar indicator for the vanished player. */
    public boolean actionBarIndicator = true;
    /** Tab-list tag for vanished players. */
    public boolean tabListTag = true;
    /** Drop chat messages from vanished senders. */
    public boolean hideChatMessages = true;
    /** Drop system messages about vanished players. */
    public boolean hideSystemMessages = true;
    /** Send fake join and leave messages. */
    public boolean sendFakeJoinLeaveMessages = true;
    /** Hide vanished players from command player-name lists. */
    public boolean hideFromPlayerLists = true;
    /** Selectors run by an entity only find what that entity can see. */
    public boolean disableCommandTargeting = true;
    /** Hide admin command feedback from admins who cannot see the entity that ran the command. */
    public boolean hideCommandFeedback = true;
    /** Selectors without an entity source and without a player name skip vanished entities. */
    public boolean hideFromAllSelectors = true;
    /** Hide the scores of vanished players. */
    public boolean hideFromScoreboards = true;
    /** Hide vanished players from the locator bar. */
    public boolean hideFromLocatorBar = true;
    /** Suppress sounds and particles from vanished entities. */
    public boolean hideSoundsAndParticles = true;
    /** Sculk sensors ignore vanished entities. */
    public boolean hideFromSculk = true;
    /** Open and close containers without the opener count changing, so no open animation plays. */
    public boolean silentContainers = true;
    /** Using a door does not toggle it for a vanished player. */
    public boolean walkThroughDoors = true;
    /** Skip block triggers such as big dripleaf tilting. */
    public boolean noBlockTriggers = true;
    /** Disable collision for vanished players. */
    public boolean noCollision = true;
    /** Hide projectiles of vanished players. */
    public boolean hideProjectiles = true;
    /** Vanished players can pick up items. Off by default. */
    public boolean vanishedCanPickUpItems = false;
    /** Pick up items by sneaking and right-clicking them. */
    public boolean crouchRightClickPickup = true;
    /** Mobs ignore vanished players. */
    public boolean mobsIgnoreVanishedPlayers = true;
    /** Count only visible players for sleeping. */
    public boolean ignoreVanishedPlayersForSleeping = true;

    public static VanishConfig get() {
        return instance;
    }

    /**
     * An empty file parses to null, and unreadable or malformed files are logged. Both cases fall
     * back to defaults. The result is always written back, which fills in keys the file lacked.
     */
    public static void load(Path configDir) {
        file = configDir.resolve("vanish.json");
        VanishConfig loaded = null;
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                loaded = GSON.fromJson(reader, VanishConfig.class);
            } catch (Exception e) {
                Vanish.LOGGER.error("Could not read {}, using defaults", file, e);
            }
        }
        instance = loaded != null ? loaded : new VanishConfig();
        save();
    }

    public static void reload() {
        if (file != null) {
            // load appends vanish.json itself, so it gets the directory, not the file.
            load(file.getParent());
        }
    }

    /**
     * Write failures are only logged; the in-memory config stays in effect.
     */
    private static void save() {
        try {
            // Creates the config directory if it does not exist yet.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            Vanish.LOGGER.error("Could not write {}", file, e);
        }
    }
}
