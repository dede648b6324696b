package com.zenviza.vanish;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Mod entry point: loads the config from the Fabric config directory.
 */
public class VanishMod implements ModInitializer {

    @Override
    public void onInitialize() {
        // Loads and rewrites vanish.json in the loader's config directory.
        VanishConfig.load(FabricLoader.getInstance().getConfigDir());
    }
}
