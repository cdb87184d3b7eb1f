/*
 * Keeps the set of recycler chest locations and their tiers in memory and mirrors them in
 * chests.yml under "locations". The constructor loads the file; an entry whose world is not loaded
 * there is kept raw and written back on each save. Every add or remove rewrites the whole file. A
 * location counts as valid only while its block is a chest, trapped chest or ender chest with a
 * tile state. The restore and verify paths write the recycler and tier keys into that block's
 * persistent data and drop invalid locations.
 */
package com.yourname.recycler.managers;

import com.yourname.recycler.Recycler;
import com.yourname.recycler.utils.RecyclerChestCreator;
import com.yourname.recycler.utils.RecyclerChestCreator.ChestTier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.persistence.PersistentDataType;

public class RecyclerChestManager {
    private final Recycler plugin;
    private final File chestFile;
    private FileConfiguration chestConfig;
    /**
     * Lookups depend on Location equality, so a query must use the same world and coordinates as
     * the stored entry.
     */
    private final Set<Location> recyclerLocations;
    private final Map<Location, ChestTier> recyclerTiers;
    /**
     * Raw key/value maps of the entries whose world was missing at load time.
     */
    private final List<Map<String, Object>> unloadedWorldChests;
    private final NamespacedKey RECYCLER_KEY;
    private final NamespacedKey TIER_KEY;

    public RecyclerChestManager(Recycler plugin) {
        this.plugin = plugin;
        this.recyclerLocations = new HashSet<>();
        this.recyclerTiers = new HashMap<>();
        this.unloadedWorldChests = new ArrayList<>();
        this.RECYCLER_KEY = plugin.getRecyclerKey();
        this.TIER_KEY = plugin.getTierKey();
        this.chestFile = new File(plugin.getDataFolder(), "chests.yml");
        // Loading happens in the constructor, so an entry is tracked only if its world is already
        // loaded at that moment.
        loadChestLocations();
    }

    public Set<Location> getRecyclerLocations() {
        // Callers get a copy, so changing it does not affect tracking.
        return new HashSet<>(recyclerLocations);
    }
    
   /**
    * Untracked locations report BASIC rather than null.
    */
   public ChestTier getChestTier(Location location) {return recyclerTiers.getOrDefault(location, ChestTier.BASIC);}
    
    private void loadChestLocations() {
    // If the file is missing, the bundled default is copied out first.
    if (!chestFile.exists()) plugin.saveResource("chests.yml", false);
        chestConfig = YamlConfiguration.loadConfiguration(chestFile);
     
   ConfigurationSection locSection = chestConfig.getConfigurationSection("locations");
 if (locSection != null) {
      for (String key : locSection.getKeys(false)) {
     World world = plugin.getServer().getWorld(locSection.getString(key + ".world"));
          // Entries whose world is not loaded are not tracked, but kept as read so that saving
          // writes them back.
          if (world != null) {
          Location loc = new Location(world, locSection.getDouble(key + ".x"),locSection.getDouble(key + ".y"),locSection.getDouble(key + ".z"));
          
        // An entry without a tier is read as id 1.
        int tierId = locSection.getInt(key + ".tier", 1);
          ChestTier tier = ChestTier.fromId(tierId);
                
     recyclerLocations.add(loc);
      recyclerTiers.put(loc, tier);
                
        // Re-tag chests that lost their recycler marker
        Block block = loc.getBlock();
          if (block.getType() == Material.CHEST || block.getType() == Material.TRAPPED_CHEST || block.getType() == Material.ENDER_CHEST) {
        if (block.getState() instanceof TileState) {
          TileState state = (TileState) block.getState();
        // The marker is written only when it is missing, using the tier id from the file;
        // state.update() is called without force.
        if (!state.getPersistentDataContainer().has(RECYCLER_KEY, PersistentDataType.INTEGER)) {
                state.getPersistentDataContainer().set(RECYCLER_KEY, PersistentDataType.INTEGER, 1);
        state.getPersistentDataContainer().set(TIER_KEY, PersistentDataType.INTEGER, tierId);
         state.update();
                      }
                   }
              }
           } else unloadedWorldChests.add(locSection.getConfigurationSection(key).getValues(false));
        }
    }
}

/**
 * Adding an already tracked location replaces its tier, and each call saves the file at once.
 */
public void addRecyclerChest(Location location, ChestTier tier) {
    recyclerLocations.add(location);
    recyclerTiers.put(location, tier);
    saveChestLocations();
}


    public void addRecyclerChest(Location location) {
      addRecyclerChest(location, ChestTier.BASIC);
    }

    public void removeRecyclerChest(Location location) {
        recyclerLocations.remove(location);
     recyclerTiers.remove(location);
        saveChestLocations();
    }

    /**
     * Only the in-memory set is checked, not the block itself.
     */
    public boolean isRecyclerChest(Location location) {
        return recyclerLocations.contains(location);
    }
    
    public void saveChestLocations() {
           // The section is cleared and rewritten with keys renumbered 0..n-1 in set iteration
           // order, then the kept entries of unloaded worlds, so an index does not name the same
           // chest across saves.
           chestConfig.set("locations", null);
            // The counter carries on into the unloaded-world entries, so their keys follow the
            // loaded ones without clashing.
            int i = 0;
    for (Location loc : recyclerLocations) {
        String path = "locations." + i;
          chestConfig.set(path + ".world", loc.getWorld().getName());
          chestConfig.set(path + ".x", loc.getX());
   chestConfig.set(path + ".y", loc.getY());
     chestConfig.set(path + ".z", loc.getZ());
               
    ChestTier tier = recyclerTiers.getOrDefault(loc, ChestTier.BASIC);
     chestConfig.set(path + ".tier", tier.getId());
               
     i++;
   }
    for (Map<String, Object> entry : unloadedWorldChests) chestConfig.set("locations." + i++, entry);
     try {
         chestConfig.save(chestFile);
    } catch (IOException e) {
            // If saving fails, the error is logged and the in-memory state stays as it is.
            plugin.getLogger().severe("Could not save chest locations!");
         e.printStackTrace();
      }
  }

 public void restoreAllChests() {
    // Invalid locations are collected first and removed after the loop, because removing from the
    // set while iterating over it would break the iteration.
    Set<Location> invalidLocations = new HashSet<>();
    
      for (Location loc : recyclerLocations) {
  Block block = loc.getBlock();
      
        if (block.getType() != Material.CHEST && block.getType() != Material.TRAPPED_CHEST && block.getType() != Material.ENDER_CHEST
                || !(block.getState() instanceof TileState)) {
    invalidLocations.add(loc);
    continue;
   }
              
    ChestTier tier = recyclerTiers.getOrDefault(loc, ChestTier.BASIC);
     TileState state = (TileState) block.getState();
   state.getPersistentDataContainer().set(RECYCLER_KEY, PersistentDataType.INTEGER, 1);
           state.getPersistentDataContainer().set(TIER_KEY, PersistentDataType.INTEGER, tier.getId());
        // update(true) forces the state to be written back to the block, and each valid chest then
        // gets its hologram restored.
        state.update(true);
                
     RecyclerChestCreator.restoreHologram(loc, tier);
        }

     // Each removal saves the file by itself, and a final save follows even when nothing was
     // removed.
     invalidLocations.forEach(this::removeRecyclerChest);
       saveChestLocations();
  }
    
public void cleanupInvalidLocations() {
        // removeIf prunes the set in place, and the tier map is kept in step for each removed
        // location.
        recyclerLocations.removeIf(location -> {
  Block block = location.getBlock();
       boolean invalid = !(block.getType() == Material.CHEST || 
                                 block.getType() == Material.TRAPPED_CHEST || 
                                block.getType() == Material.ENDER_CHEST) || 
                                !(block.getState() instanceof TileState);
     if (invalid) recyclerTiers.remove(location);
          return invalid;
    });
        saveChestLocations();
    }
    
    public void verifyChest(Location location) {
        Block block = location.getBlock();

     // A location whose block is no longer a valid chest is untracked, and the file is saved.
     if (block.getType() != Material.CHEST && block.getType() != Material.TRAPPED_CHEST && block.getType() != Material.ENDER_CHEST
             || !(block.getState() instanceof TileState)) {
       removeRecyclerChest(location);
       return;
     }

    ChestTier tier = recyclerTiers.getOrDefault(location, ChestTier.BASIC);
      TileState state = (TileState) block.getState();
    // Only a chest missing its marker is tagged, and only Chest states, not ender chests, also get
    // a custom name of the tier colour, the stripped tier name and " &6&lRecycler Chest".
    if (!state.getPersistentDataContainer().has(RECYCLER_KEY, PersistentDataType.INTEGER)) {
     state.getPersistentDataContainer().set(RECYCLER_KEY, PersistentDataType.INTEGER, 1);
            state.getPersistentDataContainer().set(TIER_KEY, PersistentDataType.INTEGER, tier.getId());
                
        if (state instanceof org.bukkit.block.Chest) {
               ((org.bukkit.block.Chest)state).setCustomName(
    ChatColor.translateAlternateColorCodes('&',tier.getColor() + ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&',tier.getDisplayName())) + " &6&lRecycler Chest"));
       }
           state.update(true);
        }
    }
}
