// Stand-in (stubs/) for the Paper API.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.BukkitScheduler;

/** Worlds, online players, plugins, services, and a scheduler that runs on tick. */
public class Server {
    private final File pluginsFolder;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public File getPluginsFolder() { return pluginsFolder; }
    public World createWorld(String name) { return worlds.computeIfAbsent(name, World::new); }
    public World getWorld(String name) { return worlds.get(name); }
    /** The player joins at the first world's spawn. */
    public Player join(String name) {
        Player player = new Player(name, new Location(worlds.values().iterator().next(), 0.5, 64, 0.5));
        players.put(name, player);
        return player;
    }

    /** The exact name ignoring case, else the first that starts with it. */
    public Player getPlayer(String name) {
        for (Player player : players.values()) if (player.getName().equalsIgnoreCase(name)) return player;
        // A prefix match returns the first joined player whose name fits, whereas CraftBukkit's
        // server picks the prefix match with the shortest name.
        for (Player player : players.values()) if (player.getName().toLowerCase().startsWith(name.toLowerCase())) return player;
        return null;
    }

    public Collection<Player> getOnlinePlayers() { return players.values(); }
    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    /** Runs a typed command line, without its slash, as the sender. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        Command command = pluginManager.getCommand(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.tick();
    }
}
