package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** Stand-in for Bukkit's Player. */
public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    InventoryView openInventory(Inventory inventory);
    void closeInventory();
}
