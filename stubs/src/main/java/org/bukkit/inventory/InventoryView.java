// Stand-in for Bukkit's InventoryView: an inventory a player has open, with its title.
package org.bukkit.inventory;

public class InventoryView {
    private final Inventory top;

    public InventoryView(final Inventory top) {
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public String getTitle() {
        return top.getTitle();
    }
}
