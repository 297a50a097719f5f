// Stand-in for PaperLib: chunk loading through the server's API. The stand-in world holds every chunk
// at once, so the future is already complete.
package me.sylavo.shaded.paperlib;

import java.util.concurrent.CompletableFuture;

import org.bukkit.Chunk;
import org.bukkit.World;

public final class PaperLib {
    private PaperLib() {
    }

    public static CompletableFuture<Chunk> getChunkAtAsync(final World world, final int x, final int z) {
        return CompletableFuture.completedFuture(world.getChunkAt(x, z));
    }
}
