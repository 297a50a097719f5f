// Stand-in for Bukkit's BlockData (1.13+).
package org.bukkit.block.data;

public interface BlockData {
}
