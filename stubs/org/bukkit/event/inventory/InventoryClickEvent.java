// Stand-in (stubs/) for the Paper API, written for this plugin; not the real server.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on a raw slot of the open view: the top inventory first, then the player's own. */
public class InventoryClickEvent extends Event implements Cancellable {
    private final Player player;
    private final InventoryView view;
    private final int rawSlot;
    private final boolean shiftClick;

    public InventoryClickEvent(Player player, InventoryView view, int rawSlot, boolean shiftClick) {
        this.player = player;
        this.view = view;
        this.rawSlot = rawSlot;
        this.shiftClick = shiftClick;
    }

    public Player getWhoClicked() {
        return player;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    /** Null for a click outside the window. */
    public Inventory getClickedInventory() {
        return view.getInventory(rawSlot);
    }

    public int getSlot() {
        return view.convertSlot(rawSlot);
    }

    public ItemStack getCurrentItem() {
        return getClickedInventory() == null ? null : getClickedInventory().getItem(getSlot());
    }

    public ItemStack getCursor() {
        return player.getItemOnCursor();
    }

    public boolean isShiftClick() {
        return shiftClick;
    }
}
