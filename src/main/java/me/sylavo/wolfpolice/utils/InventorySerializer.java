/*
 * Converts inventory contents to bytes and back. PoliceDutyManager stores the output of
 * serializeInventory(PlayerInventory) in a file and later passes those bytes to applyInventory for
 * the same player.
 */
package me.sylavo.wolfpolice.utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.NotNull;

public interface InventorySerializer {

    @NotNull
    byte[] serializeInventory(@NotNull final ItemStack[] contents);

    @NotNull
    byte[] serializeInventory(@NotNull final PlayerInventory inventory);

    void applyInventory(@NotNull final byte[] data, @NotNull final Player receiver);

    @NotNull
    ItemStack[] deserialise(final byte[] data);

}
