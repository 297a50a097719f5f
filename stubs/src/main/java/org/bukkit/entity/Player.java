// Stand-in for Bukkit's Player: a player of the stand-in server, with a location, an inventory, the
// permissions the console grants, and the inventory view opened last.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender, OfflinePlayer, InventoryHolder {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private volatile Location location;
    private volatile boolean op;
    private volatile boolean online = true;
    private volatile InventoryView openView;

    public Player(final String name, final Location location) {
        this.name = name;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The offline-mode id, made from the name. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(final String message) {
        CraftServer.print(name, message);
    }

    @Override
    public boolean hasPermission(final String permission) {
        // Here an op holds every permission, unlike Bukkit, where an op still lacks permissions
        // whose default is false or not-op.
        return op || permissions.contains(permission);
    }

    public void addPermission(final String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(final boolean op) {
        this.op = op;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(final boolean online) {
        this.online = online;
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * No teleport event is fired and the move always succeeds, unlike Bukkit, where a listener can
     * cancel it and false is returned.
     */
    public boolean teleport(final Location location) {
        this.location = location.clone();
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(final Inventory inventory) {
        openView = new InventoryView(inventory);
        return openView;
    }

    /**
     * This gives null when nothing is open, whereas Bukkit always returns a view, the player's own
     * inventory at least.
     */
    public InventoryView getOpenInventory() {
        return openView;
    }

    /** Closes the open inventory view, if any, and tells the listeners. */
    public void closeInventory() {
        final InventoryView view = openView;
        openView = null;
        if (view != null) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        }
    }
}
