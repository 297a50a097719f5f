// Stand-in for Bukkit's Inventory: numbered slots with a title for the view that shows it.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final String title;
    private ItemStack[] contents;

    public Inventory(final int size, final String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return contents.length;
    }

    public void setItem(final int index, final ItemStack item) {
        contents[index] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    /** Sets the first slots to the given items and empties the rest. */
    public void setContents(final ItemStack[] items) {
        if (items.length > contents.length) {
            throw new IllegalArgumentException("Too many items for this inventory: " + items.length);
        }
        contents = Arrays.copyOf(items, contents.length);
    }

    /** Puts each item into the first empty slot; the stand-in does not stack items. */
    public void addItem(final ItemStack... items) {
        for (final ItemStack item : items) {
            for (int slot = 0; slot < contents.length; slot++) {
                if (contents[slot] == null) {
                    contents[slot] = item;
                    break;
                }
            }
        }
    }

    public void clear() {
        contents = new ItemStack[contents.length];
    }
}
