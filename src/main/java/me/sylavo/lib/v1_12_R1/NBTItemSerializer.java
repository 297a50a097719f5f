/*
 * Turns Bukkit item arrays and player inventories into the bytes of one NBT compound and back,
 * using the v1_12_R1 server classes. Item arrays go under the keys "DataLength" and "Data" and
 * come back through deserialise. Player inventories go under "InventoryData" and come back through
 * applyInventory. Each reader looks only for its own writer's key, so bytes must return through
 * the matching method. Write failures throw IllegalStateException, while read failures print a
 * stack trace and give an empty array or leave the player as they were.
 */
package me.sylavo.lib.v1_12_R1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.sylavo.wolfpolice.utils.InventorySerializer;

import net.minecraft.server.v1_12_R1.NBTCompressedStreamTools;
import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagList;

import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.NotNull;

/**
 * This example shows how ItemStack's could be serialised as NBT
 */
public class NBTItemSerializer implements InventorySerializer {

    @Override
    @NotNull
    public byte[] serializeInventory(@NotNull ItemStack[] contents) {
        // Layout read back by deserialise: "DataLength" holds the slot count and each slot's whole item
        // sits at its own index, e.g. 36 slots give DataLength 36 and indices 0 to 35.
        final NBTTagCompound compound = new NBTTagCompound();
        compound.setInt("DataLength", contents.length);
        final NBTTagList list = new NBTTagList();
        for (int i = 0; i < contents.length; i++) {
            // Items are added in slot order, so list index i holds slot i; an empty array gives an
            // empty list and DataLength 0.
            list.add(CraftItemStack.asNMSCopy(contents[i]).save(new NBTTagCompound()));
        }

        compound.set("Data", list);

        try (final ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            NBTCompressedStreamTools.a(compound, output);
            return output.toByteArray();
        } catch (IOException exception) {
            // The catch is needed because the stream calls declare IOException; rethrowing it
            // unchecked means the method returns bytes or throws, never null.
            throw new IllegalStateException(exception);
        }
    }

    @Override
    @NotNull
    public ItemStack[] deserialise(byte[] data) {
        try (InputStream inputStream = new ByteArrayInputStream(data)) {
            final NBTTagCompound compound = NBTCompressedStreamTools.a(inputStream);
            // 10 is the NBT type id for a compound, so only a list of compounds is read from
            // "Data".
            final NBTTagList tagList = compound.getList("Data", 10);
            if (tagList == null)
                return new ItemStack[0];
            // The array size comes from DataLength, not from the list size, so DataLength 0
            // returns an empty array.
            final int len = compound.getInt("DataLength");
            final ItemStack[] arr = new ItemStack[len];
            for (int i = 0; i < len; i++) {
                net.minecraft.server.v1_12_R1.ItemStack itemStack = new net.minecraft.server.v1_12_R1.ItemStack(tagList.get(i));
                arr[i] = CraftItemStack.asBukkitCopy(itemStack);
            }
            return arr;
        } catch (IOException exception) {
            // A read failure is only printed and falls through to the empty array below, so
            // corrupt bytes look like an empty inventory to the caller.
            exception.printStackTrace();
        }
        return new ItemStack[0];
    }

    @Override
    @NotNull
    public byte[] serializeInventory(@NotNull PlayerInventory playerInventory) {
        PlayerInventory bukkitInventory = playerInventory;
        // The cast needs the CraftBukkit player inventory and throws ClassCastException for any
        // other PlayerInventory.
        net.minecraft.server.v1_12_R1.PlayerInventory inventory = ((CraftInventoryPlayer) bukkitInventory).getInventory();

        final NBTTagCompound compound = new NBTTagCompound();
        final NBTTagList list = new NBTTagList();
        inventory.b(list);
        compound.set("InventoryData", list);

        try (final ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            NBTCompressedStreamTools.a(compound, output);
            return output.toByteArray();
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    @Override
    public void applyInventory(@NotNull byte[] nbtBinary, @NotNull Player player) {
        try (InputStream inputStream = new ByteArrayInputStream(nbtBinary)) {
            final NBTTagCompound compound = NBTCompressedStreamTools.a(inputStream);
            final NBTTagList tagList = compound.getList("InventoryData", 10);
            if (tagList == null)
                return;
            PlayerInventory bukkitInv = player.getInventory();
            net.minecraft.server.v1_12_R1.PlayerInventory inventory = ((CraftInventoryPlayer) bukkitInv).getInventory();
            // The player inventory is cast the same way as in serializeInventory, so the same
            // precondition holds for the target player.
            inventory.a(tagList);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}
