/*
 * Contract for reading a block's state, optionally as a snapshot.
 */
package me.sylavo.shaded.paperlib.features.blockstatesnapshot;

import org.bukkit.block.Block;

public interface BlockStateSnapshot {
    BlockStateSnapshotResult getBlockState(Block block, boolean useSnapshot);
}
