// Stand-in (stubs/): the example start, doing the server's part.
package example;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;

/**
 * Runs Recycler on the stand-in with the players named as arguments, a line of standard input at
 * a time and 40 ticks after each; README.md tells the lines. At the end it saves the world's blocks
 * (their types only: tile data starts anew) and prints the balances.
 */
public final class Start {
    public static void main(String[] args) throws IOException {
        Server server = boot(new File("."), true);
        for (String name : args) server.join(name);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; server.tick(40)) {
            System.out.println("> " + line);
            String[] words = line.trim().split(" +");
            try {
                if (!words[0].endsWith(":")) {
                    console(server, words, line.trim());
                    continue;
                }
                Player player = server.getPlayer(words[0].substring(0, words[0].length() - 1));
                act(server, player, words);
                if (player.getOpenInventory() != null) {
                    System.out.println("[" + player.getName() + " sees] " + ChatColor.stripColor(player.getOpenInventory().getTitle())
                            + ": " + describe(player.getOpenInventory().getTopInventory()));
                }
            } catch (RuntimeException e) {
                System.out.println("Cannot do that: " + e);
            }
        }
        server.getPluginManager().disablePlugin(server.getPluginManager().getPlugin("Recycler"));
        List<String> blocks = new ArrayList<>();
        for (Block block : server.getWorld("world").getBlocks()) {
            Location at = block.getLocation();
            if (block.getType() != Material.AIR) blocks.add((int) at.getX() + " " + (int) at.getY() + " " + (int) at.getZ() + " " + block.getType());
        }
        Files.createDirectories(Path.of("world"));
        Files.write(Path.of("world", "blocks.txt"), blocks);
        Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
        for (Player player : server.getOnlinePlayers()) {
            System.out.printf("%s: balance $%.2f, inventory %s%n", player.getName(), economy.getBalance(player), describe(player.getInventory()));
        }
    }

    /** A server in root with the world "world" as saved there, Vault if asked for, and Recycler enabled. */
    public static Server boot(File root, boolean withVault) throws IOException {
        Server server = new Server(new File(root, "plugins"));
        World world = server.createWorld("world");
        File saved = new File(root, "world/blocks.txt");
        for (String line : saved.exists() ? Files.readAllLines(saved.toPath()) : List.<String>of()) {
            String[] at = line.split(" ");
            world.getBlockAt(Integer.parseInt(at[0]), Integer.parseInt(at[1]), Integer.parseInt(at[2])).setType(Material.valueOf(at[3]));
        }
        PluginManager plugins = server.getPluginManager();
        if (withVault) plugins.enablePlugin(plugins.loadPlugin(Map.of("name", "Vault", "main", Vault.class.getName())));
        plugins.enablePlugin(plugins.loadPlugin("/plugin.yml"));
        return server;
    }

    private static void console(Server server, String[] words, String line) {
        if (words[0].equals("give") && words.length > 2) {
            int amount = words.length > 3 ? Integer.parseInt(words[3]) : 1;
            server.getPlayer(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), amount));
        } else if (words[0].equals("op") && words.length == 2) {
            server.getPlayer(words[1]).setOp(true);
        } else {
            server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private static void act(Server server, Player player, String[] words) {
        if (words[1].startsWith("/")) {
            server.dispatchCommand(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1));
            return;
        }
        int[] n = Arrays.stream(words).skip(2).mapToInt(Integer::parseInt).toArray();
        switch (words[1]) {
            case "hold" -> player.hold(n[0]);
            case "place" -> player.place(n[0], n[1], n[2]);
            case "use" -> player.use(n[0], n[1], n[2]);
            case "break" -> player.breakBlock(n[0], n[1], n[2]);
            case "click" -> player.click(n[0], false);
            case "shift-click" -> player.click(n[0], true);
            case "close" -> player.closeInventory();
            default -> throw new IllegalArgumentException("unknown action " + words[1]);
        }
    }

    /** The filled slots, a run of the same item shown once. */
    private static String describe(Inventory inventory) {
        StringBuilder out = new StringBuilder();
        for (int i = 0, j = 1; i < inventory.getSize(); i = j++) {
            String item = String.valueOf(inventory.getItem(i));
            while (j < inventory.getSize() && item.equals(String.valueOf(inventory.getItem(j)))) j++;
            if (!item.equals("null")) out.append(j - i > 1 ? i + "-" + (j - 1) : i).append(": ").append(item).append("; ");
        }
        return out.length() == 0 ? "empty" : out.toString();
    }
}
