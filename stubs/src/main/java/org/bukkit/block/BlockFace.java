// Stand-in for Bukkit's BlockFace.
package org.bukkit.block;

public enum BlockFace {
    UP
}
