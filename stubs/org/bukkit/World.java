// Stand-in (stubs/) for the Paper API.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

/**
 * Blocks made on first use (AIR), the armor stands in it, and a record of the particles and drops
 * it was asked for, each also printed so that a run can be read.
 */
public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    public final List<ArmorStand> entities = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();

    public World(String name) { this.name = name; }
    public String getName() { return name; }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
    }

    /** The stand-in's own, for the example to save the world. */
    public Collection<Block> getBlocks() { return blocks.values(); }

    /** Armor stands are the only entities this stand-in spawns. */
    public ArmorStand spawnEntity(Location location, EntityType type) {
        ArmorStand stand = new ArmorStand(location);
        entities.add(stand);
        return stand;
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        particles.add(particle);
        System.out.println("[world] " + count + " " + particle + " particle(s) at " + location);
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        drops.add(item);
        System.out.println("[world] dropped " + item + " at " + location);
    }
}
