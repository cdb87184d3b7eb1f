// Stand-in (stubs/) for Vault with an economy plugin beside it.
package net.milkbowl.vault;

import java.util.*;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** Registers an in-memory Economy: a balance per player, starting at 0. */
public class Vault extends JavaPlugin {

    @Override
    public void onEnable() { getServer().getServicesManager().register(Economy.class, new MemoryEconomy(), this); }

    private static final class MemoryEconomy implements Economy {
        private final Map<UUID, Double> balances = new HashMap<>();

        @Override
        public void depositPlayer(Player player, double amount) {
            balances.merge(player.getUniqueId(), amount, Double::sum);
        }

        @Override
        public double getBalance(Player player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }
    }
}
