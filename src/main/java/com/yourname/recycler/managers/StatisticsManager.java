/*
 * Keeps running totals of items recycled and money paid, per player under players.<uuid> and for
 * the whole server under global, in a YAML configuration loaded once from statistics.yml in the
 * plugin's data folder. recordRecycle changes only this in-memory configuration, the send methods
 * read from the same object, and nothing reaches the file until saveStatistics writes the whole
 * configuration back. When the file does not exist yet, loading yields an empty configuration, so
 * every figure starts at 0.
 */
package com.yourname.recycler.managers;

import com.yourname.recycler.Recycler;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Counts items recycled and money paid, per player and for the server, in statistics.yml. The
 * figures live in the loaded file, so saving writes them back as they are.
 */
public class StatisticsManager {
    private final Recycler plugin;
    private final File statsFile;
    /**
     * Holds every figure between saves; changes made to the file by hand while the server runs are
     * never read back.
     */
    private final FileConfiguration statsConfig;

    public StatisticsManager(Recycler plugin) {
        this.plugin = plugin;
        this.statsFile = new File(plugin.getDataFolder(), "statistics.yml");
        this.statsConfig = YamlConfiguration.loadConfiguration(statsFile);
    }

    /**
     * Adds one stack to both totals: 10 iron ingots worth 20.0 raise players.<uuid>.items by 10
     * and .money by 20.0, and global by the same. The stored name is overwritten with the current
     * one on each call.
     */
    public void recordRecycle(Player player, ItemStack item, double value) {
        String path = "players." + player.getUniqueId();
        statsConfig.set(path + ".name", player.getName());
        add(path, item.getAmount(), value);
        add("global", item.getAmount(), value);
    }

    private void add(String path, int items, double value) {
        // getInt and getDouble return 0 for a missing path, so a player's first record needs no
        // separate setup.
        statsConfig.set(path + ".items", statsConfig.getInt(path + ".items") + items);
        statsConfig.set(path + ".money", statsConfig.getDouble(path + ".money") + value);
    }

    /**
     * Sends the player's figures to whoever asked, the player or an admin.
     */
    public void sendPlayerStatistics(CommandSender to, Player player) {
        // Only reads, so a player with no records shows 0 items and $0.00. The header uses the
        // live player's name, not the stored one.
        String path = "players." + player.getUniqueId();
        to.sendMessage(ChatColor.GREEN + "===== Recycling Statistics: " + player.getName() + " =====");
        to.sendMessage(ChatColor.YELLOW + "Items recycled: " + ChatColor.WHITE + statsConfig.getInt(path + ".items"));
        to.sendMessage(ChatColor.YELLOW + "Money earned: " + ChatColor.WHITE + "$" + String.format("%.2f", statsConfig.getDouble(path + ".money")));
    }

    public void sendGlobalStatistics(Player player) {
        // There is one key per player UUID that has ever recorded. The section is null until
        // someone recycles, which is shown as 0.
        ConfigurationSection players = statsConfig.getConfigurationSection("players");
        player.sendMessage(ChatColor.GREEN + "===== Global Recycling Statistics =====");
        player.sendMessage(ChatColor.YELLOW + "Items recycled: " + ChatColor.WHITE + statsConfig.getInt("global.items"));
        player.sendMessage(ChatColor.YELLOW + "Money paid: " + ChatColor.WHITE + "$" + String.format("%.2f", statsConfig.getDouble("global.money")));
        player.sendMessage(ChatColor.YELLOW + "Players who recycled: " + ChatColor.WHITE + (players == null ? 0 : players.getKeys(false).size()));
    }

    /**
     * Writes everything at once. A failure is only logged, and the figures stay in memory so a
     * later save can still write them.
     */
    public void saveStatistics() {
        try {
            statsConfig.save(statsFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save statistics!");
            e.printStackTrace();
        }
    }
}
