// Stand-in (stubs/) for the Paper API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

/** A click on a raw slot of the view: the top inventory's slots first, then the player's. */
public class InventoryClickEvent extends InventoryEvent {
    private final int rawSlot;
    private final boolean shiftClick;

    public InventoryClickEvent(Player player, InventoryView view, int rawSlot, boolean shiftClick) {
        super(player, view);
        this.rawSlot = rawSlot;
        this.shiftClick = shiftClick;
    }

    /** Null for a click outside the window. */
    public Inventory getClickedInventory() { return getView().getInventory(rawSlot); }
    public int getSlot() { return getView().convertSlot(rawSlot); }
    public ItemStack getCurrentItem() { return getClickedInventory() == null ? null : getClickedInventory().getItem(getSlot()); }
    public ItemStack getCursor() { return getPlayer().getItemOnCursor(); }
    public boolean isShiftClick() { return shiftClick; }
}
