// Stand-in (stubs/) for the Paper API, written for this plugin; not the real server.
package org.bukkit.event.inventory;

import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends Event implements Cancellable {
    private final Player player;
    private final InventoryView view;
    private final Map<Integer, ItemStack> newItems;

    public InventoryDragEvent(Player player, InventoryView view, Map<Integer, ItemStack> newItems) {
        this.player = player;
        this.view = view;
        this.newItems = newItems;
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

    public Set<Integer> getRawSlots() {
        return newItems.keySet();
    }
}
