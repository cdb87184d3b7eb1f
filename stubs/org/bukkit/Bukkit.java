// Stand-in (stubs/) for the Paper API.
package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public final class Bukkit {
    private static Server server;

    private Bukkit() { }
    public static Server getServer() { return server; }
    /** Each new stand-in server takes the place of the last one. */
    public static void setServer(Server newServer) { server = newServer; }
    public static Player getPlayer(String name) { return server.getPlayer(name); }
    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title);
    }
}
