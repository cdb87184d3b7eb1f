package com.yourname.recycler.managers;

import com.yourname.recycler.Recycler;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/**
 * Holds the price of one item per material, read from the config's recycle-values section.
 */
public class RecyclerManager {
    private final Recycler plugin;
    private final Map<Material, Double> recycleValues = new HashMap<>();

    public RecyclerManager(Recycler plugin) {
        this.plugin = plugin;
        loadRecycleValues();
    }

    /**
     * Replaces every price with what the config holds now, so /recycleradmin reload takes effect.
     */
    public void loadRecycleValues() {
        recycleValues.clear();
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("recycle-values");
        if (section == null) return;

        for (String key : section.getKeys(false)) {
            try {
                recycleValues.put(Material.valueOf(key.toUpperCase()), section.getDouble(key));
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Unknown material in recycle-values: " + key);
            }
        }
    }

    /**
     * The price of one item times the stack's amount. Items without a price are worth 0.
     */
    public double getRecycleValue(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) return 0;
        return recycleValues.getOrDefault(item.getType(), 0.0) * item.getAmount();
    }
}
