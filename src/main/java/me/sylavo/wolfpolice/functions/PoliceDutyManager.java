/*
 * Tracks which players are on duty and swaps their inventories when that state changes. Going on
 * duty serializes the current inventory, writes the bytes asynchronously to a per-UUID file whose
 * path goes into dataMap, then gives the player the kit stored by setDefaultInv. Going off duty
 * reads that file back asynchronously and applies it on the sync stage of the chain. Duty status
 * is held only in memory.
 */
package me.sylavo.wolfpolice.functions;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import me.sylavo.wolfpolice.WolfPolice;
import me.sylavo.wolfpolice.utils.NMSImpl;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public enum PoliceDutyManager {

    INSTANCE;
    /**
     * Holds default.yml, index.yml and one saved-inventory file per player UUID.
     */
    private final File folder = new File(WolfPolice.plugin.getDataFolder(), "Police Data");
    @NotNull
    private final Collection<UUID> onDuty = new HashSet<>();
    /**
     * Maps a player UUID to the file saved when they last went on duty; restoreInventory returns
     * early when a player has no entry.
     */
    private final Map<UUID, Path> dataMap = new HashMap<>();
    private final YamlConfiguration index = new YamlConfiguration();
    private final YamlConfiguration defaultInv = new YamlConfiguration();
    /**
     * Cloned kit handed out by replaceInventory; it stays null until setDefaultInv has run.
     */
    private ItemStack[] defaultContents;
    private ItemStack[] defaultArmour;
    private static final NMSImpl nms = WolfPolice.nmsimpl;

    /**
     * Keeps clones so later changes to the caller's arrays leave the kit unchanged, then saves
     * default.yml on the calling thread; an IOException is rethrown as IllegalStateException.
     */
    public void setDefaultInv(@NotNull final ItemStack[] contents, @NotNull final ItemStack[] armour) {
        defaultInv.set("storage_contents", contents);
        defaultInv.set("armor_contents", armour);
        defaultContents = contents.clone();
        defaultArmour = armour.clone();
        try {
            defaultInv.save(new File(folder, "default.yml"));
        } catch (IOException ex) {
            throw new IllegalStateException("Unable to save default inventory!", ex);
        }
    }

    public void loadIndex() {
        // The async stage creates a missing folder and index.yml, then parses the file and turns
        // it back into a string, so the shared index is changed only on the sync stage.
        WolfPolice.newChain().async(input -> {
            try {
                if (!folder.isDirectory()) {
                    Files.createDirectories(folder.toPath());
                }
                File indexFile = new File(folder, "index.yml");
                if (!indexFile.isFile()) {
                    Files.createFile(indexFile.toPath());
                }
                return YamlConfiguration.loadConfiguration(indexFile).saveToString();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return null;
        }).abortIfNull().sync(data -> {
            try {
                index.loadFromString(data);
                return true;
            } catch (InvalidConfigurationException ex) {
                ex.printStackTrace();
            }
            return false;
        }).execute();
    }

    public boolean isOnDuty(@NotNull final Player player) {
        return isOnDuty(player.getUniqueId());
    }

    public boolean isOnDuty(@NotNull final UUID player) {
        return onDuty.contains(player);
    }

    /**
     * Acts only on a real change: asking an on-duty player to go on, or an off-duty one to go off,
     * does nothing. The inventory is swapped before the set is updated.
     */
    public void toggleOnDuty(@NotNull final Player player, final boolean onDuty) {
        if (isOnDuty(player) && !onDuty) {
            restoreInventory(player);
            this.onDuty.remove(player.getUniqueId());
        } else if (!isOnDuty(player) && onDuty) {
            replaceInventory(player);
            this.onDuty.add(player.getUniqueId());
        }
    }

    private void restoreInventory(final Player player) {
        // Without a recorded file nothing is restored, but toggleOnDuty still removes the player
        // from the duty set.
        if (!dataMap.containsKey(player.getUniqueId())) {
            return;
        }
        Path path = dataMap.get(player.getUniqueId());
        WolfPolice.newChain().async(val -> {
            try (DataInputStream is = new DataInputStream(new FileInputStream(path.toFile()))) {
                byte[] arr = new byte[is.available()];
                is.readFully(arr);
                return arr;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return null;
        }).abortIfNull().sync(data -> {
            // Runs on the sync stage because it changes the live player inventory.
            nms.getInventorySerializer().applyInventory(data, player);
            return null;
        }).abortIfNull().execute();
    }

    private void replaceInventory(final Player player) {
        // Captured before the default kit overwrites the inventory at the end of this method.
        byte[] data = nms.getInventorySerializer().serializeInventory(player.getInventory());
        // The file is written each time the player goes on duty. The path is recorded at once,
        // before the asynchronous write finishes.
        dataMap.compute(player.getUniqueId(), (key, old) -> {
            // One file per player, such as <uuid>.yml; every duty shift reuses that name, and
            // FileOutputStream truncates the earlier contents.
            File dataFile = new File(folder, key.toString() + ".yml");
            WolfPolice.newChain().async(() -> {
                try {
                    dataFile.createNewFile();
                    OutputStream os = new FileOutputStream(dataFile);
                    os.write(data);
                    os.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }).execute();
            return dataFile.toPath();
        });
        player.getInventory().setArmorContents(defaultArmour);
        player.getInventory().setContents(defaultContents);
    }
}
