// Stand-in (stubs/) for the Paper API.
package org.bukkit;

import org.bukkit.block.Block;

/** A point in a world; add gives a new one, so clone may give this. */
public record Location(World world, double x, double y, double z) implements Cloneable {
    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Block getBlock() { return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public Location add(double dx, double dy, double dz) { return new Location(world, x + dx, y + dy, z + dz); }
    @Override
    public Location clone() { return this; }
    @Override
    public String toString() { return world.getName() + " " + x + " " + y + " " + z; }
}
