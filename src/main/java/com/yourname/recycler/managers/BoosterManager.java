package com.yourname.recycler.managers;

import com.yourname.recycler.Recycler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps player and named server boosters in memory. Each ends through the scheduler after its
 * minutes (1200 ticks a minute).
 */
public class BoosterManager {
    private final Recycler plugin;
    private final Map<UUID, Booster> playerBoosters = new HashMap<>();
    private final Map<String, Booster> serverBoosters = new HashMap<>();

    public BoosterManager(Recycler plugin) {
        this.plugin = plugin;
    }

    /**
     * A new booster replaces the player's old one.
     */
    public void activatePlayerBooster(UUID playerId, double multiplier, long minutes) {
        start(playerBoosters, playerId, multiplier, minutes);
    }

    /**
     * A booster with the same name replaces the running one.
     */
    public void activateServerBooster(String name, double multiplier, long minutes) {
        start(serverBoosters, name, multiplier, minutes);
    }

    private <K> void start(Map<K, Booster> boosters, K key, double multiplier, long minutes) {
        Booster booster = new Booster(multiplier);
        boosters.put(key, booster);
        // Removing by identity keeps a replaced booster's end from ending its successor.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> boosters.remove(key, booster), minutes * 1200L);
    }

    /**
     * The player's booster times every server booster, 1.0 when none runs.
     */
    public double getTotalBoosterMultiplier(UUID playerId) {
        double total = 1.0;
        Booster own = playerBoosters.get(playerId);
        if (own != null) total *= own.multiplier;
        for (Booster booster : serverBoosters.values()) {
            total *= booster.multiplier;
        }
        return total;
    }

    private static final class Booster {
        private final double multiplier;

        private Booster(double multiplier) {
            this.multiplier = multiplier;
        }
    }
}
