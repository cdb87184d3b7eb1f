package com.yourname.recycler;

import example.Start;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test gets a stand-in server with Vault and Recycler enabled, the world "world" and Steve.
 */
abstract class PluginTest {
    @TempDir
    File folder;
    Server server;
    Recycler plugin;
    World world;
    Player steve;
    ConsoleCommandSender console;

    @BeforeEach
    void start() throws IOException {
        server = Start.boot(folder, true);
        plugin = (Recycler) server.getPluginManager().getPlugin("Recycler");
        world = server.getWorld("world");
        steve = server.join("Steve");
        console = server.getConsoleSender();
    }

    /** Runs a command line and returns what it told the sender, without colours. */
    List<String> run(CommandSender sender, String line) {
        List<String> messages = sender instanceof Player ? ((Player) sender).messages : console.messages;
        int before = messages.size();
        server.dispatchCommand(sender, line);
        return messages.subList(before, messages.size()).stream().map(ChatColor::stripColor).toList();
    }

    /** Puts the item into the open screen's first slot and closes it. */
    void recycleInOpenScreen(Player player, ItemStack item) {
        player.getOpenInventory().getTopInventory().setItem(0, item);
        player.closeInventory();
    }

    String lastMessage(Player player) {
        return ChatColor.stripColor(player.messages.get(player.messages.size() - 1));
    }
}
