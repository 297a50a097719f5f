/*
 * Lets an owner edit the items handed out on duty, using a 36-slot inventory view. The command
 * opens a view titled DUTY_INVENTORY_NAME and fills it from the duty items config's "items" list.
 * Closing any view with that title writes its contents back to "items" and saves the file. Opening
 * and closing are linked only by the title string.
 */
package me.sylavo.wolfpolice.commands;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.sylavo.shaded.acf.BaseCommand;
import me.sylavo.shaded.acf.annotation.CommandAlias;
import me.sylavo.shaded.acf.annotation.CommandPermission;
import me.sylavo.shaded.acf.annotation.Default;
import me.sylavo.wolfpolice.WolfPolice;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

@CommandAlias("additems")
@CommandPermission("wpd.owner")
public class AddItemsCommand extends BaseCommand implements Listener {

    // Set custom inventory name that is used when adding items to /duty config
    public static String DUTY_INVENTORY_NAME = "Adding items to /duty";

    /**
     * Registers itself with the shared command manager, and as the listener that stores the
     * items, on construction.
     */
    AddItemsCommand() {
        WolfCommands.commandManager.registerCommand(this);
        Bukkit.getPluginManager().registerEvents(this, WolfPolice.plugin);
    }

    /**
     * Closing the duty inventory stores what it holds as the duty items.
     */
    @EventHandler
    public void onInventoryClose(@NotNull final InventoryCloseEvent event) {
        if (!DUTY_INVENTORY_NAME.equals(event.getView().getTitle())) return;
        // Stores the whole content array, with null for empty slots, so each item keeps its slot
        // position the next time the view opens.
        WolfPolice.dutyItemsConfig.set("items", event.getInventory().getContents());
        try {
            // The save runs during the close event; if the write fails the error is only printed,
            // and the change stays in the in-memory config.
            WolfPolice.dutyItemsConfig.save(new File(WolfPolice.plugin.getDataFolder(), WolfPolice.DUTY_ITEMS_FILE));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Default
    public void addItems(@NotNull final Player player) {
        Inventory inventory = Bukkit.createInventory(player, 36, DUTY_INVENTORY_NAME);
        if (!WolfPolice.dutyItemsConfig.contains("items") && WolfPolice.dutyItemsConfig.isSet("items")) return;
        List<?> raw = WolfPolice.dutyItemsConfig.getList("items");
        List<ItemStack> items;
        try {
            items = (List<ItemStack>) raw;
        } catch (ClassCastException ex) {
            throw new IllegalStateException("Serialised list has wrong generic types!", ex);
        }
        if (items != null) {
            int index = 0;
            for (ItemStack item : items) {
                // Stops at the view's 36 slots, so a longer stored list fills the view and the
                // rest is skipped.
                if (index >= inventory.getSize()) break;
                inventory.setItem(index++, item);
            }
        }
        player.openInventory(inventory);
    }
}
