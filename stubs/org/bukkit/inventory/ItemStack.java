// Stand-in (stubs/) for the Paper API.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.*;
import org.bukkit.inventory.meta.ItemMeta;

/** Its meta is handed out as a copy and takes effect through setItemMeta. */
public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * Always 64 in this stub, whatever the material; Paper gives the material's own limit, such as
     * 16 for ender pearls or 1 for a sword.
     */
    public int getMaxStackSize() { return 64; }

    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public void setItemMeta(ItemMeta newMeta) { meta = newMeta == null ? null : newMeta.clone(); }
    public boolean hasItemMeta() { return meta != null && !meta.equals(new ItemMeta()); }
    /** Same material and meta, whatever the amounts. */
    public boolean isSimilar(ItemStack other) {
        return other != null && other.type == type && Objects.equals(other.getItemMeta(), getItemMeta());
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        String name = meta == null ? null : meta.getDisplayName();
        return amount + " x " + type + (name == null ? "" : " \"" + ChatColor.stripColor(name) + "\"");
    }
}
