// Stand-in for Minecraft: the server-list ping answer.
package net.minecraft.network.protocol.status;

import com.mojang.authlib.GameProfile;

import java.util.List;

public record ServerStatus(Players players) {
    public record Players(int max, int online, List<GameProfile> sample) {
    }
}
