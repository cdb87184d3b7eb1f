// Stand-in (stubs/) for the Paper API.
package org.bukkit.event.inventory;

import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public class InventoryDragEvent extends InventoryEvent {
    private final Map<Integer, ItemStack> newItems;

    public InventoryDragEvent(Player player, InventoryView view, Map<Integer, ItemStack> newItems) {
        super(player, view);
        this.newItems = newItems;
    }

    public Set<Integer> getRawSlots() { return newItems.keySet(); }
}
