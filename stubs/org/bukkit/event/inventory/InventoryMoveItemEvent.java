// Stand-in (stubs/) for the Paper API.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.*;

/** An item moved by the initiating inventory; nothing in the stand-in moves items on its own. */
public class InventoryMoveItemEvent extends Event {
    private final Inventory initiator;
    private final ItemStack item;

    public InventoryMoveItemEvent(Inventory initiator, ItemStack item) {
        this.initiator = initiator;
        this.item = item;
    }

    public Inventory getInitiator() { return initiator; }
    public ItemStack getItem() { return item; }
}
