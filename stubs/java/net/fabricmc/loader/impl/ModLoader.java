// Stand-in for Fabric Loader: reads fabric.mod.json files, runs the main entrypoints, starts the server.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.fabricmc.api.ModInitializer;

public final class ModLoader {
    private static boolean initialized;

    public static void main(String[] args) throws Exception {
        initMods();
        Class.forName("net.minecraft.server.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    public static synchronized void initMods() {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            for (String name : fromMods("entrypoints", "main")) {
                ((ModInitializer) Class.forName(name).getConstructor().newInstance()).onInitialize();
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Cannot start the mods", e);
        }
    }

    public static List<String> mixinConfigs() throws IOException {
        return fromMods("mixins");
    }

    private static List<String> fromMods(String... path) throws IOException {
        List<String> out = new ArrayList<>();
        for (URL mod : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader in = new InputStreamReader(mod.openStream(), StandardCharsets.UTF_8)) {
                JsonElement json = JsonParser.parseReader(in);
                for (String key : path) {
                    json = json != null && json.isJsonObject() ? json.getAsJsonObject().get(key) : null;
                }
                if (json != null) {
                    // Each entry must be a plain string. Fabric Loader also accepts objects here,
                    // such as an entrypoint with an adapter or a mixin config with an environment,
                    // and getAsString throws on those.
                    json.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
                }
            }
        }
        return out;
    }
}
