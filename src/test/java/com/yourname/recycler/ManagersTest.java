/*
 * Tests the price, booster and statistics managers by dispatching real admin and player commands
 * against the server that PluginTest boots fresh for each test. Prices are changed in config.yml
 * and picked up through /recycleradmin reload. Booster expiry is driven by advancing server ticks.
 * Statistics are checked before and after the plugin is disabled and enabled again.
 */
package com.yourname.recycler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.recycler.managers.BoosterManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ManagersTest extends PluginTest {

    @Test
    void reloadPicksUpAChangedPriceAndSkipsUnknownMaterials() throws IOException {
        Path config = new File(folder, "plugins/Recycler/config.yml").toPath();
        // Raises IRON_INGOT from 2.0 to 7.0 and adds an unknown material on the next line,
        // indented to stay in the same section. Neither change is seen until the reload.
        Files.writeString(config, Files.readString(config).replace("IRON_INGOT: 2.0", "IRON_INGOT: 7.0\n  NO_SUCH_THING: 3.0"));
        ItemStack iron = new ItemStack(Material.IRON_INGOT, 10);
        // Before the reload the old price still applies: 10 × 2.0 = 20.0.
        assertEquals(20.0, plugin.getRecyclerManager().getRecycleValue(iron));

        assertEquals(List.of("Recycler configuration reloaded!"), run(console, "recycleradmin reload"));
        // After the reload: 10 × 7.0 = 70.0. The unknown key was skipped without stopping the rest
        // of the load.
        assertEquals(70.0, plugin.getRecyclerManager().getRecycleValue(iron));
        // DIRT has no price, so it is worth 0 whatever the amount.
        assertEquals(0.0, plugin.getRecyclerManager().getRecycleValue(new ItemStack(Material.DIRT, 10)));
    }

    @Test
    void boostersMultiplyAndEndAfterTheirMinutes() {
        BoosterManager boosters = plugin.getBoosterManager();
        run(console, "recycleradmin booster player Steve 2 10");
        run(console, "recycleradmin booster server Weekend 1.5 10");
        // The player booster times the server booster: 2 × 1.5 = 3.0.
        assertEquals(3.0, boosters.getTotalBoosterMultiplier(steve.getUniqueId()));

        // Both 10-minute boosters end at 10 × 1200 = 12000 ticks. At tick 6000 the player booster
        // is replaced by a 4× one that ends at 18000.
        server.tick(6000);
        // The replaced booster's end, at 12000 ticks, must leave its successor running.
        run(console, "recycleradmin booster player Steve 4 10");
        server.tick(6000);
        // At tick 12000 the server booster and the first player booster have both ended, so only
        // the 4× successor counts.
        assertEquals(4.0, boosters.getTotalBoosterMultiplier(steve.getUniqueId()));
        server.tick(6000);
        // At tick 18000 the successor ends as well, leaving the neutral 1.0.
        assertEquals(1.0, boosters.getTotalBoosterMultiplier(steve.getUniqueId()));
    }

    @Test
    void boosterCommandErrorsReachTheSender() {
        // Each bad command must answer with exactly one message and start no booster, which the
        // 1.0 check at the end confirms.
        assertEquals(List.of("Invalid number format!"), run(console, "recycleradmin booster player Steve two 10"));
        assertEquals(List.of("Multiplier must be greater than 0!"), run(console, "recycleradmin booster server Weekend 0 10"));
        assertEquals(List.of("Duration must be greater than 0!"), run(console, "recycleradmin booster player Steve 2 0"));
        assertEquals(List.of("Invalid booster type! Use 'player' or 'server'."), run(console, "recycleradmin booster global x 2 10"));
        assertEquals(List.of("Player not found!"), run(console, "recycleradmin booster player Alex 2 10"));
        assertEquals(1.0, plugin.getBoosterManager().getTotalBoosterMultiplier(steve.getUniqueId()));
    }

    @Test
    void statisticsReachWhoAskedAndSurviveARestart() {
        // Closing the screen pays 10 × 2.0 = $20.00 and records it for Steve and globally.
        run(steve, "recycler");
        recycleInOpenScreen(steve, new ItemStack(Material.IRON_INGOT, 10));
        List<String> steveFigures = List.of("===== Recycling Statistics: Steve =====", "Items recycled: 10", "Money earned: $20.00");
        // The console can ask for another player's figures, and it gets the same lines Steve
        // would.
        assertEquals(steveFigures, run(console, "recycleradmin stats Steve"));
        steve.setOp(true);
        assertTrue(run(steve, "recycleradmin globalstats").containsAll(List.of("Items recycled: 10", "Money paid: $20.00", "Players who recycled: 1")));

        // The figures must come back after a disable and enable, which holds only if they were
        // written to statistics.yml and read back from it.
        server.getPluginManager().disablePlugin(plugin);
        server.getPluginManager().enablePlugin(plugin);
        assertEquals(steveFigures, run(console, "recycleradmin stats Steve"));
    }
}
