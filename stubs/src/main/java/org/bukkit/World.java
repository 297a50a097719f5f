// Stand-in for Bukkit's World: one flat world (bedrock, stone, dirt, grass, then air up to the top)
// whose blocks can be read and set.
package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;

public class World {
    private static final int MAX_HEIGHT = 256;
    private final Map<String, Material> changed = new ConcurrentHashMap<>();

    public int getMaxHeight() {
        return MAX_HEIGHT;
    }

    public Block getBlockAt(final int x, final int y, final int z) {
        return new Block(this, x, y, z);
    }

    public Chunk getChunkAt(final int x, final int z) {
        return new Chunk();
    }

    /** The block type at a position: a set block, else the flat layers. */
    public Material getType(final int x, final int y, final int z) {
        final Material material = changed.get(x + "," + y + "," + z);
        if (material != null) {
            return material;
        }
        switch (y) {
            case 0:
                return Material.BEDROCK;
            case 1:
            case 2:
                return Material.STONE;
            case 3:
                return Material.DIRT;
            case 4:
                return Material.GRASS_BLOCK;
            default:
                return Material.AIR;
        }
    }

    public void setType(final int x, final int y, final int z, final Material material) {
        changed.put(x + "," + y + "," + z, material);
    }
}
