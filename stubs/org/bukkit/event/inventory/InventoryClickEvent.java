package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

/** Stand-in for Bukkit's InventoryClickEvent. */
public class InventoryClickEvent {
    private final HumanEntity whoClicked;
    private final Inventory clickedInventory;
    private final int slot;

    public InventoryClickEvent(HumanEntity whoClicked, Inventory clickedInventory, int slot) {
        this.whoClicked = whoClicked;
        this.clickedInventory = clickedInventory;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public int getSlot() {
        return slot;
    }

    /**
     * Does nothing here, unlike Bukkit, where a cancelled click leaves the inventory unchanged.
     */
    public void setCancelled(boolean cancel) {
    }
}
