package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for Bukkit's ItemStack. */
public class ItemStack {
    private String displayName;

    /**
     * The material is ignored here; Bukkit keeps it as the stack's type.
     */
    public ItemStack(Material type) {
    }

    public ItemMeta getItemMeta() {
        return new ItemMeta() {
            private String name = displayName;

            public String getDisplayName() {
                return name;
            }

            public void setDisplayName(String name) {
                this.name = name;
            }
        };
    }

    public boolean setItemMeta(ItemMeta meta) {
        displayName = meta.getDisplayName();
        return true;
    }
}
