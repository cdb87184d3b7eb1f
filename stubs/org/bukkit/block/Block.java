// Stand-in (stubs/) for the Paper API.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataContainer;

/** A block of a world. Its tile data (data container, custom name, contents) go with its type. */
public class Block {
    private final Location location;
    private Material type = Material.AIR;
    PersistentDataContainer data = new PersistentDataContainer();
    String customName;
    private Inventory inventory;

    public Block(World world, int x, int y, int z) { location = new Location(world, x, y, z); }

    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location; }
    public Material getType() { return type; }

    public void setType(Material newType) {
        if (newType == type) return;
        type = newType;
        data = new PersistentDataContainer();
        customName = null;
        inventory = null;
    }

    /** A snapshot: changes reach the block through update(). */
    public BlockState getState() {
        switch (type) {
            case CHEST:
            case TRAPPED_CHEST:
                return new Chest(this);
            case ENDER_CHEST:
                return new TileState(this);
            default:
                return new BlockState(this);
        }
    }

    /** The stand-in's own: the 27 slots that a container block opens for a right-click. */
    public Inventory getInventory() {
        if (inventory == null) inventory = Bukkit.createInventory(null, 27, customName != null ? customName : type.name());
        return inventory;
    }
}
