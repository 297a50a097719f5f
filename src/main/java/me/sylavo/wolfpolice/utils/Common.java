/*
 * Decides whether a spot is safe to stand on, and reports the server version from the CraftBukkit
 * package name. Both safety checks treat the given block as the floor and the two blocks above it
 * as head room. The async variant first loads the chunk through PaperLib and then applies the same
 * rules.
 */
package me.sylavo.wolfpolice.utils;

import java.util.concurrent.CompletableFuture;

import me.sylavo.shaded.paperlib.PaperLib;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class Common {

    /**
     * Safe when a solid floor has two air blocks above it; on 1.13 and later, also when the block
     * above has Bisected data; otherwise, when both blocks above are transparent.
     */
    public static boolean isLocationSafe(final int x, final int y, final int z, final World world) {
        Block block = world.getBlockAt(x, y, z);
        Block up = block.getRelative(BlockFace.UP);
        Block up2 = up.getRelative(BlockFace.UP);
        if (isAir(up.getType()) && isAir(up2.getType()) && block.getType().isSolid()) {
            return true;
        }
        if (getEnumNMSVersion().isNewerOrEqual(NMS.v1_13_R1)) {
            try {
                // Looked up by reflection and only after the 1.13 version gate; a reflection
                // failure becomes IllegalStateException.
                Object data = Block.class.getDeclaredMethod("getBlockData").invoke(up);
                Class<?> bisected = Class.forName("org.bukkit.block.data.Bisected");
                if (bisected.isInstance(data)) {
                    return true;
                }
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("Unable to parse block data!", ex);
            }
        }
        return up.getType().isTransparent() && up2.getType().isTransparent();
    }

    public static CompletableFuture<Boolean> isLocationSafeAsync(final int x, final int y, final int z, final World world) {
        // An IllegalStateException thrown inside this stage completes the returned future
        // exceptionally and does not reach the caller directly.
        return PaperLib.getChunkAtAsync(world, x, z).thenApply(chunk -> world.getBlockAt(x, y, z)).thenApply(block -> {
            Block up = block.getRelative(BlockFace.UP);
            Block up2 = up.getRelative(BlockFace.UP);
            if (isAir(up.getType()) && isAir(up2.getType()) && block.getType().isSolid()) {
                return true;
            }
            if (getEnumNMSVersion().isNewerOrEqual(NMS.v1_13_R1)) {
                try {
                    Object data = Block.class.getDeclaredMethod("getBlockData").invoke(up);
                    Class<?> bisected = Class.forName("org.bukkit.block.data.Bisected");
                    if (bisected.isInstance(data)) {
                        return true;
                    }
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Unable to parse block data!", ex);
                }
            }
            return up.getType().isTransparent() && up2.getType().isTransparent();
        });
    }

    /**
     * For a package such as org.bukkit.craftbukkit.v1_15_R1, this returns v1_15_R1.
     */
    public static String getNMSVersion() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        // The version is the last segment of the CraftBukkit package name
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static NMS getEnumNMSVersion() {
        // valueOf throws IllegalArgumentException for a version that NMS does not list, such as
        // v1_16_R1.
        return NMS.valueOf(getNMSVersion());
    }

    public static boolean isCurrentVersionSupported() {
        return getEnumNMSVersion().isNewerOrEqual(NMS.v1_9_R1);
    }

    public static boolean isAir(Material material) {
        // Substring match, so AIR, CAVE_AIR and VOID_AIR all count.
        return material.name().contains("AIR");
    }

}
