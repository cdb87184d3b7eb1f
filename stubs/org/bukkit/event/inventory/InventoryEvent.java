// Stand-in (stubs/) for the Paper API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

/** An event of a player's open view; its inventory is the top one. */
public abstract class InventoryEvent extends Event {
    private final Player player;
    private final InventoryView view;

    protected InventoryEvent(Player player, InventoryView view) {
        this.player = player;
        this.view = view;
    }

    public Player getWhoClicked() { return player; }
    public Player getPlayer() { return player; }
    public InventoryView getView() { return view; }
    public Inventory getInventory() { return view.getTopInventory(); }
}
