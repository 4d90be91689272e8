package org.bukkit.inventory;

/** Stand-in for Bukkit's InventoryView. */
public interface InventoryView {
}
