// Stand-in for Bukkit's PlayerInventory: 36 storage slots and four armour slots.
package org.bukkit.inventory;

import java.util.Arrays;

/**
 * A class here, where Bukkit's PlayerInventory is an interface.
 */
public class PlayerInventory extends Inventory {
    private ItemStack[] armor = new ItemStack[4];

    public PlayerInventory() {
        super(36, "Player");
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(final ItemStack[] items) {
        armor = Arrays.copyOf(items, 4);
    }

    @Override
    public void clear() {
        super.clear();
        armor = new ItemStack[4];
    }
}
