// Stand-in (stubs/) for the Vault API.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
    void depositPlayer(Player player, double amount);
    double getBalance(Player player);
}
