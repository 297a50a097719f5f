// Stand-in for Bukkit's Chunk: the flat world keeps no per-chunk data, so a chunk is only a handle.
package org.bukkit;

public final class Chunk {
    Chunk() {
    }
}
