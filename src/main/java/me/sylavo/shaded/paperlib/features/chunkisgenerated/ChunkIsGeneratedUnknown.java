/*
 * Fallback check that answers true for every world and chunk coordinate.
 */
package me.sylavo.shaded.paperlib.features.chunkisgenerated;

import org.bukkit.World;

public class ChunkIsGeneratedUnknown implements ChunkIsGenerated {
    @Override
    public boolean isChunkGenerated(World world, int chunkX, int chunkZ) {
        return true;
    }
}
