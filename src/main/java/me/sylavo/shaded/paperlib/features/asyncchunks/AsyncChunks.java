/*
 * Contract for getting a world's chunk by chunk coordinates as a future, optionally generating it.
 */
package me.sylavo.shaded.paperlib.features.asyncchunks;

import java.util.concurrent.CompletableFuture;

import org.bukkit.Chunk;
import org.bukkit.World;

public interface AsyncChunks {
    CompletableFuture<Chunk> getChunkAtAsync(World world, int x, int z, boolean generate);
}
