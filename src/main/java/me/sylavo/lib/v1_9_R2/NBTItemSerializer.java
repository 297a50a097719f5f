/*
 * Converts Bukkit item arrays and whole player inventories into byte arrays holding an NBT
 * compound, and back again, for the server build this package targets. Item arrays are written by
 * serializeInventory(ItemStack[]) under the keys DataLength and Data, and are read back by
 * deserialise. A player inventory is written by serializeInventory(PlayerInventory) under
 * InventoryData and is applied straight onto a player by applyInventory. Because the two formats
 * use different keys, bytes must be read by the partner of the method that wrote them. Write
 * failures throw, while read failures are printed and swallowed.
 */
package me.sylavo.lib.v1_9_R2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.sylavo.wolfpolice.utils.InventorySerializer;

import net.minecraft.server.v1_9_R2.NBTCompressedStreamTools;
import net.minecraft.server.v1_9_R2.NBTTagCompound;
import net.minecraft.server.v1_9_R2.NBTTagList;

import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.NotNull;

public class NBTItemSerializer implements InventorySerializer {

    @Override
    @NotNull
    public byte[] serializeInventory(@NotNull ItemStack[] contents) {
        NBTTagCompound compound = new NBTTagCompound();

        // The count is stored separately because the reader sizes its result array from DataLength
        // and not from the list.
        compound.setInt("DataLength", contents.length);

        NBTTagList list = new NBTTagList();

        for (int index = 0; index < contents.length; index++) {
            // Entries are added in slot order, so slot order survives the round trip.
            // An empty slot has no copy; it is stored as an empty compound, which reads back as air.
            net.minecraft.server.v1_9_R2.ItemStack item = CraftItemStack.asNMSCopy(contents[index]);
            list.add(item == null ? new NBTTagCompound() : item.save(new NBTTagCompound()));
        }

        compound.set("Data", list);

        // Any IOException while writing is rethrown unchecked, so this method either returns bytes
        // or fails, and it never returns an empty array.
        try {
            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                NBTCompressedStreamTools.a(compound, os);
                return os.toByteArray();
            }
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    @Override
    @NotNull
    public ItemStack[] deserialise(byte[] data) {
        try (InputStream is = new ByteArrayInputStream(data)) {
            NBTTagCompound compound = NBTCompressedStreamTools.a(is);
            NBTTagList tagList = compound.getList("Data", 10);
            if(tagList == null)
                return new ItemStack[0];

            // The result length comes from DataLength and not from the list size. For example,
            // DataLength 3 with entries [sword, {}, dirt] gives an array of three, with the middle
            // slot built from the empty compound.
            int len = compound.getInt("DataLength");

            ItemStack[] arr = new ItemStack[len];

            for (int index = 0; index < len; index++) {
                net.minecraft.server.v1_9_R2.ItemStack itemStack = net.minecraft.server.v1_9_R2.ItemStack.createStack(tagList.get(index));
                arr[index] = CraftItemStack.asBukkitCopy(itemStack);
            }
            return arr;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Reached only after an IOException has been printed, so a read failure looks to callers
        // like an empty item array.
        return new ItemStack[0];
    }

    @Override
    @NotNull
    public byte[] serializeInventory(@NotNull PlayerInventory playerInventory) {
        // The cast requires the CraftBukkit implementation of PlayerInventory; any other
        // implementation throws ClassCastException here.
        net.minecraft.server.v1_9_R2.PlayerInventory nmsInventory = ((CraftInventoryPlayer) playerInventory).getInventory();
        NBTTagCompound compound = new NBTTagCompound();
        NBTTagList list = new NBTTagList();
        nmsInventory.b(list);//serialise
        // Unlike the item-array format, no length is stored, only the list under InventoryData.
        compound.set("InventoryData", list);
        try {
            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                NBTCompressedStreamTools.a(compound, os);
                return os.toByteArray();
            }
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    @Override
    public void applyInventory(@NotNull byte[] nbtBinary, @NotNull Player player) {
        try (InputStream is = new ByteArrayInputStream(nbtBinary)) {
            NBTTagCompound compound = NBTCompressedStreamTools.a(is);
            NBTTagList tagList = compound.getList("InventoryData", 10);
            if(tagList == null)
                return;

            PlayerInventory bukkitInv = player.getInventory();
            // The player's live inventory is changed in place; nothing is returned, and an
            // IOException is only printed.
            net.minecraft.server.v1_9_R2.PlayerInventory inventory = ((CraftInventoryPlayer) bukkitInv).getInventory();
            inventory.a(tagList);//deserialise
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

}
