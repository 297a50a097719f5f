// Stand-in for Bukkit's Block: a position in the flat world.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(final World world, final int x, final int y, final int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public void setType(final Material type) {
        world.setType(x, y, z, type);
    }

    /** The neighbour on that face; UP is the only face there is. */
    public Block getRelative(final BlockFace face) {
        return world.getBlockAt(x, y + 1, z);
    }

    public BlockData getBlockData() {
        return getType().isBisected() ? new Bisected() { } : new BlockData() { };
    }
}
