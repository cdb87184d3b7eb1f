package com.yourname.recycler.gui;

import com.yourname.recycler.Recycler;
import com.yourname.recycler.utils.RecyclerChestCreator.ChestTier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The recycler screen: slots 0-44 take items, the bottom row is a border with the value item in
 * its middle. RecyclerListener recognises the screen by its title.
 */
public class RecyclerGUI {
    private static final int SIZE = 54;
    private static final int RECYCLING_SLOTS = 45;
    private static final int VALUE_SLOT = 49;

    private final Recycler plugin;
    private final Random random = new Random();

    public RecyclerGUI(Recycler plugin) {
        this.plugin = plugin;
    }

    /**
     * The title is the configured gui_title, a space and the tier's display name, which is how the
     * listener finds both the screen and its tier.
     */
    public void openRecycler(Player player, ChestTier tier) {
        String title = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("settings.gui_title", "&8Recycler"))
                + " " + ChatColor.translateAlternateColorCodes('&', tier.getDisplayName());
        Inventory inventory = Bukkit.createInventory(null, SIZE, title);

        for (int i = RECYCLING_SLOTS; i < SIZE; i++) {
            inventory.setItem(i, namedItem(Material.GRAY_STAINED_GLASS_PANE, " ", Collections.emptyList()));
        }
        calculateAndUpdateValue(inventory, player, tier);
        player.openInventory(inventory);
    }

    public boolean isRecyclingSlot(int slot) {
        return slot >= 0 && slot < RECYCLING_SLOTS;
    }

    /**
     * Shows what closing would pay now: base value x tier multiplier x the player's boosters.
     */
    public void calculateAndUpdateValue(Inventory inventory, Player player, ChestTier tier) {
        double total = 0.0;
        for (int i = 0; i < RECYCLING_SLOTS; i++) {
            total += plugin.getRecyclerManager().getRecycleValue(inventory.getItem(i));
        }
        total *= tier.getValueMultiplier() * plugin.getBoosterManager().getTotalBoosterMultiplier(player.getUniqueId());

        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Close the recycler to sell");
        lore.add(ChatColor.GRAY + "the items above.");
        inventory.setItem(VALUE_SLOT, namedItem(Material.EMERALD,
                ChatColor.GREEN + "Total value: " + ChatColor.YELLOW + "$" + String.format("%.2f", total), lore));
    }

    /**
     * Each recycled item comes back with the tier's bonus chance, so Basic (chance 0) returns none.
     */
    public List<ItemStack> handleBonusItems(Map<Material, Integer> recycledItems, ChestTier tier) {
        List<ItemStack> bonusItems = new ArrayList<>();
        for (Map.Entry<Material, Integer> entry : recycledItems.entrySet()) {
            int count = 0;
            for (int i = 0; i < entry.getValue(); i++) {
                if (random.nextDouble() < tier.getBonusChance()) count++;
            }
            if (count > 0) {
                bonusItems.add(new ItemStack(entry.getKey(), count));
            }
        }
        return bonusItems;
    }

    private ItemStack namedItem(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
