package com.yourname.recycler.commands;

import com.yourname.recycler.Recycler;
import com.yourname.recycler.utils.RecyclerChestCreator.ChestTier;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /recycler: it opens the recycler screen at the Basic tier. Placed chests open their own
 * tier instead.
 */
public class RecyclerCommand implements CommandExecutor {

    private final Recycler plugin;

    public RecyclerCommand(Recycler plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The screen needs a player to open for.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "This command can only be executed by a player!");
            return true;
        }

        Player player = (Player) sender;
        if (!player.hasPermission("recycler.use")) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.no-permission", "&cYou don't have permission to use this!")));
            return true;
        }

        plugin.getRecyclerGUI().openRecycler(player, ChestTier.BASIC);
        return true;
    }
}
