/*
 * Tests placed recycler chests from start to finish. Placing a given chest must track it, tag the
 * block with its tier, spawn one hologram and save it to chests.yml. Using it must open the tier's
 * screen and pay at the tier's rate, and breaking it must undo all of this and drop the tiered
 * item. Tracked chests must survive a disable and enable, and each tier must spawn its own
 * particle. The helpers read the saved file from disk, the block's persistent tags and the world's
 * armour stands.
 */
package com.yourname.recycler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.recycler.utils.RecyclerChestCreator;
import com.yourname.recycler.utils.RecyclerChestCreator.ChestTier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class RecyclerChestListenerTest extends PluginTest {

    /**
     * Reads chests.yml from disk each time, so it shows what was saved rather than what is in
     * memory. A missing section counts as no chests.
     */
    private Set<String> savedLocations() {
        ConfigurationSection locations = YamlConfiguration.loadConfiguration(new File(folder, "plugins/Recycler/chests.yml")).getConfigurationSection("locations");
        return locations == null ? Set.of() : locations.getKeys(false);
    }

    /**
     * Reads the tier id that placement wrote into the block's persistent data.
     */
    private int tierTag(Block block) {
        return ((TileState) block.getState()).getPersistentDataContainer().get(plugin.getTierKey(), PersistentDataType.INTEGER);
    }

    /**
     * Takes every entity in the world to be a hologram stand and compares their names without
     * colours.
     */
    private List<String> hologramNames() {
        return world.entities.stream().map(stand -> ChatColor.stripColor(stand.getCustomName())).toList();
    }

    @Test
    void placedChestOpensItsTierAndBreaksBackIntoItsItem() {
        run(console, "recycleradmin give Steve elite");
        steve.place(5, 64, 5);
        Location location = new Location(world, 5, 64, 5);
        assertTrue(plugin.getChestManager().isRecyclerChest(location));
        // ELITE is stored as tier id 3.
        assertEquals(3, tierTag(location.getBlock()));
        assertEquals(List.of("Elite ✦ Recycler Chest ✦"), hologramNames());
        assertEquals(1, savedLocations().size());

        steve.use(5, 64, 5);
        assertEquals("Recycler Elite", ChatColor.stripColor(steve.getOpenInventory().getTitle()));
        recycleInOpenScreen(steve, new ItemStack(Material.IRON_INGOT, 10));
        // An Elite chest pays double the base: 10 × 2.0 × 2 = $40.00, shown as +100% tier.
        assertEquals("Recycled items for $40.00 (+100% tier)", lastMessage(steve));

        steve.breakBlock(5, 64, 5);
        assertFalse(plugin.getChestManager().isRecyclerChest(location));
        // Breaking must remove the hologram, stop tracking the chest, drop its file entry and drop
        // the ELITE item as the newest drop.
        assertTrue(world.entities.isEmpty());
        assertTrue(savedLocations().isEmpty());
        ItemStack drop = world.drops.get(world.drops.size() - 1);
        assertTrue(RecyclerChestCreator.isRecyclerChest(drop));
        assertEquals(ChestTier.ELITE, RecyclerChestCreator.getChestTier(drop));
    }

    @Test
    void restartRestoresTrackedChestsAndDropsInvalidOnes() throws IOException {
        run(console, "recycleradmin give Steve elite");
        run(console, "recycleradmin give Steve advanced");
        // The elite chest, from slot 0, goes to 1,64,1. Switching to slot 1 places the advanced
        // chest at 2,64,2.
        steve.place(1, 64, 1);
        steve.hold(1);
        steve.place(2, 64, 2);
        server.getPluginManager().disablePlugin(plugin);

        // While the plugin is off, the first chest is replaced by a fresh ender chest with no
        // tags, the second becomes dirt, and every hologram is removed.
        Block kept = world.getBlockAt(1, 64, 1);
        kept.setType(Material.AIR);
        kept.setType(Material.ENDER_CHEST);
        world.getBlockAt(2, 64, 2).setType(Material.DIRT);
        new ArrayList<>(world.entities).forEach(ArmorStand::remove);
        // A chest in a world that is not loaded stays in the file.
        File chests = new File(folder, "plugins/Recycler/chests.yml");
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(chests);
        // Entry 9 gets a world the server has not loaded.
        saved.set("locations.9.world", "world_nether");
        saved.save(chests);
        server.getPluginManager().enablePlugin(plugin);
        // Forty ticks give any delayed work after enabling time to run before the checks.
        server.tick(40);

        // Only the block that is still an ender chest is tracked again; the dirt one is dropped.
        // The new block gets tag 3 back, and one Elite hologram is respawned.
        assertEquals(Set.of(new Location(world, 1, 64, 1)), plugin.getChestManager().getRecyclerLocations());
        assertEquals(3, tierTag(kept));
        assertEquals(List.of("Elite ✦ Recycler Chest ✦"), hologramNames());
        // The file keeps the restored chest and the entry in the unloaded world: 2 entries.
        assertEquals(2, savedLocations().size());
    }

    @Test
    void eachTierHasItsParticle() {
        ChestTier[] tiers = ChestTier.values();
        for (int i = 0; i < tiers.length; i++) {
            // Each chest lands in the slot that the last one left.
            run(console, "recycleradmin give Steve " + tiers[i].name());
            steve.place(i, 64, 0);
        }
        // Clearing first means only particles from the next 40 ticks count. The exact list
        // requires one particle per chest in that time, and sorting by enum order makes spawn
        // order irrelevant.
        world.particles.clear();
        server.tick(40);
        assertEquals(List.of(Particle.END_ROD, Particle.SOUL_FIRE_FLAME, Particle.SOUL, Particle.TOTEM_OF_UNDYING),
                world.particles.stream().sorted().toList());
    }
}
