package com.zenviza.vanish;

import net.minecraft.server.level.ServerPlayer;

/**
 * Lets a tracked entity refresh what a single player is sent about it.
 */
public interface VanishTrackedEntity {
    /**
     * The vanish$ prefix keeps this name from clashing with methods of the class it is added to.
     */
    void vanish$updatePlayer(ServerPlayer player);
}
