/*
 * Converts Bukkit item arrays and player inventories to and from byte arrays holding one NBT
 * compound, using the server internals of this package's version. Item arrays are stored as a
 * "Data" list plus a "DataLength" count, while player inventories are stored as an "InventoryData"
 * list filled by the server-side inventory itself. Both write paths go through
 * NBTCompressedStreamTools into an in-memory stream, and both read paths parse bytes back the same
 * way. Bytes from serializeInventory(ItemStack[]) pair with deserialise, and bytes from
 * serializeInventory(PlayerInventory) pair with applyInventory.
 */
package me.sylavo.lib.v1_14_R1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.sylavo.wolfpolice.utils.InventorySerializer;

import net.minecraft.server.v1_14_R1.NBTCompressedStreamTools;
import net.minecraft.server.v1_14_R1.NBTTagCompound;
import net.minecraft.server.v1_14_R1.NBTTagList;

import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.NotNull;

/**
 * Holds no fields, so one instance can be shared, as WolfLib does.
 */
public class NBTItemSerializer implements InventorySerializer {
    @Override
    public @NotNull byte[] serializeInventory(@NotNull ItemStack @NotNull [] contents) {
        NBTTagCompound compound = new NBTTagCompound();
        // The count is stored apart from the list because deserialise sizes its result from this
        // key, not from the list.
        compound.setInt("DataLength", contents.length);
        NBTTagList list = new NBTTagList();
        for (int index = 0; index < contents.length; index++) {
            // Each element is copied to a server stack and saved as its own compound, so list
            // index equals array index, e.g. three items give entries 0, 1 and 2.
            list.add(CraftItemStack.asNMSCopy(contents[index]).save(new NBTTagCompound()));
        }
        compound.set("Data", list);
        try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            NBTCompressedStreamTools.a(compound, os);
            return os.toByteArray();
        } catch (IOException ex) {
            // Any IOException is rewrapped as unchecked, so the method signature declares none.
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public @NotNull ItemStack @NotNull [] deserialise(byte @NotNull [] data) {
        try (InputStream is = new ByteArrayInputStream(data)) {
            NBTTagCompound compound = NBTCompressedStreamTools.a(is);
            NBTTagList tagList = compound.getList("Data", 10);
            // Without a "Data" list the result is an empty array instead of an error.
            if (tagList == null) {
                return new ItemStack[0];
            }
            // A stored count of 4 gives four slots, filled from list entries 0 to 3.
            int len = compound.getInt("DataLength");
            ItemStack[] arr = new ItemStack[len];
            for (int index = 0; index < len; index++) {
                // Each compound is rebuilt as a server item stack, then copied into a Bukkit stack
                // for the caller.
                net.minecraft.server.v1_14_R1.ItemStack itemStack = net.minecraft.server.v1_14_R1.ItemStack.a(tagList.getCompound(index));
                arr[index] = CraftItemStack.asBukkitCopy(itemStack);
            }
            return arr;
        } catch (IOException ex) {
            // Read errors are printed and fall through to the empty array below rather than
            // reaching the caller.
            ex.printStackTrace();
        }
        return new ItemStack[0];
    }

    @Override
    public @NotNull byte[] serializeInventory(@NotNull PlayerInventory playerInventory) {
        // The cast needs CraftBukkit's PlayerInventory; any other implementation throws
        // ClassCastException.
        net.minecraft.server.v1_14_R1.PlayerInventory nmsInventory =
                ((CraftInventoryPlayer) playerInventory).getInventory();
        NBTTagCompound compound = new NBTTagCompound();
        NBTTagList list = new NBTTagList();
        // No count is stored, because applyInventory hands the whole list back to the same server
        // inventory type.
        nmsInventory.b(list);
        compound.set("InventoryData", list);
        try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            NBTCompressedStreamTools.a(compound, os);
            return os.toByteArray();
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public void applyInventory(@NotNull byte[] nbtBinary, @NotNull Player player) {
        try (InputStream is = new ByteArrayInputStream(nbtBinary)) {
            NBTTagCompound compound = NBTCompressedStreamTools.a(is);
            NBTTagList tagList = compound.getList("InventoryData", 10);
            // Without an "InventoryData" list the player's inventory is left untouched.
            if (tagList == null) {
                return;
            }
            PlayerInventory bukkitInv = player.getInventory();
            net.minecraft.server.v1_14_R1.PlayerInventory inventory = ((CraftInventoryPlayer) bukkitInv).getInventory();
            // The full list goes back to the player's server-side inventory, mirroring how it was
            // produced.
            inventory.a(tagList);
        } catch (IOException ex) {
            // Errors are only printed; the method still returns normally.
            ex.printStackTrace();
        }
    }
}
