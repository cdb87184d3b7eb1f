// Stand-in start (stubs/): plays the server's part for Recycler on the stand-in; not a real server.
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Starts a server with the world "world", Vault and Recycler, joins the players named as
 * arguments, then reads standard input a line at a time and advances 40 ticks after each:
 * "LINE" is a console command (with "give PLAYER MATERIAL [AMOUNT]" and "op PLAYER"),
 * "PLAYER: /LINE" that player's command, and "PLAYER: ACTION ..." that player's client doing
 * hold SLOT, place X Y Z, use X Y Z, break X Y Z, click SLOT, shift-click SLOT or close.
 * At the end it disables Recycler and prints each player's balance and inventory.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) throws IOException {
        Server server = boot(new File("plugins"), true);
        for (String name : args) {
            server.join(name);
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; server.tick(40)) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            int colon = line.indexOf(": ");
            try {
                if (colon < 0) {
                    console(server, line.trim());
                } else {
                    Player player = Objects.requireNonNull(server.getPlayer(line.substring(0, colon)), "no such player");
                    act(server, player, line.substring(colon + 2).trim());
                    if (player.getOpenInventory() != null) {
                        System.out.println("[" + player.getName() + " sees] " + ChatColor.stripColor(player.getOpenInventory().getTitle()) + ": "
                                + describe(player.getOpenInventory().getTopInventory()));
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("Cannot do that: " + e.getMessage());
            }
        }

        server.getPluginManager().disablePlugin(server.getPluginManager().getPlugin("Recycler"));
        Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
        for (Player player : server.getOnlinePlayers()) {
            System.out.printf("%s: balance $%.2f, inventory %s%n", player.getName(), economy.getBalance(player), describe(player.getInventory()));
        }
    }

    /** A server with the world "world", Vault when asked for, and Recycler enabled. */
    public static Server boot(File pluginsFolder, boolean withVault) {
        Server server = new Server(pluginsFolder);
        server.createWorld("world");
        PluginManager plugins = server.getPluginManager();
        if (withVault) {
            plugins.enablePlugin(plugins.loadPlugin(Map.of("name", "Vault", "main", Vault.class.getName())));
        }
        Plugin recycler = plugins.loadPlugin("/plugin.yml");
        plugins.enablePlugin(recycler);
        return server;
    }

    private static void console(Server server, String line) {
        String[] words = line.split(" +");
        if (words[0].equals("give") && words.length >= 3) {
            Player player = Objects.requireNonNull(server.getPlayer(words[1]), "no such player");
            int amount = words.length > 3 ? Integer.parseInt(words[3]) : 1;
            player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), amount));
        } else if (words[0].equals("op") && words.length == 2) {
            Objects.requireNonNull(server.getPlayer(words[1]), "no such player").setOp(true);
        } else {
            server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private static void act(Server server, Player player, String action) {
        if (action.startsWith("/")) {
            server.dispatchCommand(player, action.substring(1));
            return;
        }
        String[] words = action.split(" +");
        int[] n = Arrays.stream(words).skip(1).mapToInt(Integer::parseInt).toArray();
        switch (words[0]) {
            case "hold" -> player.hold(n[0]);
            case "place" -> player.place(n[0], n[1], n[2]);
            case "use" -> player.use(n[0], n[1], n[2]);
            case "break" -> player.breakBlock(n[0], n[1], n[2]);
            case "click" -> player.click(n[0]);
            case "shift-click" -> player.shiftClick(n[0]);
            case "close" -> player.closeInventory();
            default -> throw new IllegalArgumentException("unknown action " + words[0]);
        }
    }

    /** Non-empty slots, with runs of the same item shown once. */
    private static String describe(Inventory inventory) {
        StringBuilder out = new StringBuilder();
        for (int i = 0, j; i < inventory.getSize(); i = j) {
            String item = String.valueOf(inventory.getItem(i));
            for (j = i + 1; j < inventory.getSize() && item.equals(String.valueOf(inventory.getItem(j))); j++) {
                // extends the run
            }
            if (!item.equals("null")) out.append(j - i > 1 ? i + "-" + (j - 1) : i).append(": ").append(item).append("; ");
        }
        return out.length() == 0 ? "empty" : out.toString();
    }
}
