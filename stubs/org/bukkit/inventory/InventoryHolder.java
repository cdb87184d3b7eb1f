// Stand-in (stubs/) for the Paper API.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
