/*
 * Converts Bukkit item arrays and player inventories into NBT byte arrays and back, using the
 * v1_10_R1 server classes. An item array is stored as one compound that holds the slot count under
 * "DataLength" and one item compound per slot in a list under "Data". deserialise reads that
 * layout back into an array of the same length. A player inventory uses a separate layout: a
 * single list under "InventoryData", taken from and later loaded into the server inventory behind
 * a CraftInventoryPlayer. Write errors are rethrown as IllegalStateException, while read errors
 * are printed and give an empty array or leave the inventory unchanged.
 */
package me.sylavo.lib.v1_10_R1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.sylavo.wolfpolice.utils.InventorySerializer;

import net.minecraft.server.v1_10_R1.NBTCompressedStreamTools;
import net.minecraft.server.v1_10_R1.NBTTagCompound;
import net.minecraft.server.v1_10_R1.NBTTagList;

import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.NotNull;

public class NBTItemSerializer implements InventorySerializer {

    @Override
    @NotNull
    public byte[] serializeInventory(@NotNull final ItemStack[] contents) {
        final NBTTagCompound compound = new NBTTagCompound();

        // The slot count is stored on its own so deserialise can size its result from it; a
        // 36-slot array stores 36 here and 36 compounds in Data.
        compound.setInt("DataLength", contents.length);

        final NBTTagList list = new NBTTagList();

        // Slot i becomes list entry i, and deserialise reads entry i back into slot i, so the
        // order of the list must match the order of the array.
        for (int index = 0; index < contents.length; ++index) {
            // An empty slot has no copy; it is stored as an empty compound, which reads back as air.
            final net.minecraft.server.v1_10_R1.ItemStack item = CraftItemStack.asNMSCopy(contents[index]);
            list.add(item == null ? new NBTTagCompound() : item.save(new NBTTagCompound()));
        }

        compound.set("Data", list);

        try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            NBTCompressedStreamTools.a(compound, os);

            return os.toByteArray();
        } catch (final IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    @NotNull
    public ItemStack[] deserialise(final byte[] data) {
        try (InputStream input = new ByteArrayInputStream(data)) {
            final NBTTagCompound compound = NBTCompressedStreamTools.a(input);
            // 10 is the NBT type id for compound tags, so this asks for the list of per-slot item
            // compounds.
            final NBTTagList tagList = compound.getList("Data", 10);

            if (tagList == null) {
                return new ItemStack[0];
            }

            final int len = compound.getInt("DataLength");
            final ItemStack[] items = new ItemStack[len];

            // The bound comes from DataLength, so the result keeps the original slot count, empty
            // slots included.
            for (int index = 0; index < len; ++index) {
                net.minecraft.server.v1_10_R1.ItemStack itemStack = net.minecraft.server.v1_10_R1.ItemStack
                        .createStack(tagList.get(index));

                items[index] = CraftItemStack.asBukkitCopy(itemStack);
            }

            return items;
        } catch (final IOException ex) {
            ex.printStackTrace();

            return new ItemStack[0];
        }
    }

    @Override
    @NotNull
    public byte[] serializeInventory(@NotNull final PlayerInventory playerInventory) {
        // The cast requires CraftBukkit's own player inventory; any other PlayerInventory
        // implementation throws ClassCastException here.
        final net.minecraft.server.v1_10_R1.PlayerInventory nmsInventory = ((CraftInventoryPlayer) playerInventory)
                .getInventory();
        final NBTTagCompound compound = new NBTTagCompound();
        final NBTTagList list = new NBTTagList();

        // The list starts empty and is handed to the server inventory, and whatever it holds
        // afterwards is what gets stored.
        nmsInventory.b(list);

        compound.set("InventoryData", list);

        try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            NBTCompressedStreamTools.a(compound, os);

            return os.toByteArray();
        } catch (final IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public void applyInventory(@NotNull final byte[] nbtBinary, @NotNull final Player player) {
        try (InputStream input = new ByteArrayInputStream(nbtBinary)) {
            NBTTagCompound compound = NBTCompressedStreamTools.a(input);
            // Reads the key written by serializeInventory(PlayerInventory), so only bytes from
            // that method fit here, not those from the array form.
            final NBTTagList tagList = compound.getList("InventoryData", 10);

            if (tagList == null) {
                return;
            }

            final PlayerInventory bukkitInv = player.getInventory();
            final net.minecraft.server.v1_10_R1.PlayerInventory inventory = ((CraftInventoryPlayer) bukkitInv)
                    .getInventory();

            inventory.a(tagList);
        } catch (final IOException ex) {
            ex.printStackTrace();
        }
    }
}
