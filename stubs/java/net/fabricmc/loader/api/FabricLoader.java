// Stand-in for Fabric Loader: the game folder (the working directory) and its config folder.
package net.fabricmc.loader.api;

import java.io.*;
import java.nio.file.*;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getGameDir() { return Path.of("").toAbsolutePath(); }

    public Path getConfigDir() {
        try {
            return Files.createDirectories(getGameDir().resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
