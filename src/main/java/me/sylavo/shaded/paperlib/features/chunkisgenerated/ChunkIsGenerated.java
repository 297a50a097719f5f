/*
 * Contract asking whether the chunk at given chunk coordinates is generated.
 */
package me.sylavo.shaded.paperlib.features.chunkisgenerated;

import org.bukkit.World;

public interface ChunkIsGenerated {
    boolean isChunkGenerated(World world, int chunkX, int chunkZ);
}
