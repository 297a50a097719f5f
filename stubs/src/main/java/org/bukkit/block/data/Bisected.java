// Stand-in for Bukkit's Bisected block data (two blocks tall).
package org.bukkit.block.data;

public interface Bisected extends BlockData {
}
