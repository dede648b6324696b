// Stand-in for Minecraft: a level's chunk source, here only its chunk map.
package net.minecraft.server.level;

public class ServerChunkCache {
    public final ChunkMap chunkMap;

    public ServerChunkCache(ServerLevel level) {
        chunkMap = new ChunkMap(level);
    }
}
