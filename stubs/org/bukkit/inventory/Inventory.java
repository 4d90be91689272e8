package org.bukkit.inventory;

import java.util.HashMap;

/** Stand-in for Bukkit's Inventory. */
public interface Inventory {
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
    void clear();
}
