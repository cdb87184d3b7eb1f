// Stand-in (stubs/) for the Vault API, written for this plugin; not the real Vault.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
    void depositPlayer(Player player, double amount);

    double getBalance(Player player);
}
