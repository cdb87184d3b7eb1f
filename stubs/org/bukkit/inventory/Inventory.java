// Stand-in (stubs/) for the Paper API.
package org.bukkit.inventory;

import java.util.HashMap;

/**
 * Slots hold the stacks themselves, as a server's live view does: a stack set to amount 0 leaves
 * its slot empty.
 */
public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryHolder getHolder() { return holder; }
    /** The stand-in's own: the title a view of this inventory shows. */
    public String getTitle() { return title; }
    public int getSize() { return items.length; }

    public ItemStack getItem(int slot) {
        ItemStack item = items[slot];
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    /** Fills similar stacks first, then empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int n = 0; n < stacks.length; n++) {
            ItemStack stack = stacks[n];
            int left = stack.getAmount();
            for (int pass = 0; pass < 2 && left > 0; pass++) {
                for (int i = 0; i < items.length && left > 0; i++) {
                    ItemStack here = getItem(i);
                    if (pass == 0 ? here == null || !here.isSimilar(stack) : here != null) continue;
                    if (here == null) {
                        here = stack.clone();
                        here.setAmount(0);
                        items[i] = here;
                    }
                    int moved = Math.max(0, Math.min(left, stack.getMaxStackSize() - here.getAmount()));
                    here.setAmount(here.getAmount() + moved);
                    left -= moved;
                }
            }
            if (left > 0) {
                ItemStack rest = stack.clone();
                rest.setAmount(left);
                leftover.put(n, rest);
            }
        }
        return leftover;
    }
}
