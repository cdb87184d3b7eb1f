/*
 * Tests startup and /recycleradmin. The plugin must enable only when Vault is present, write
 * config.yml and chests.yml, answer with help, refuse players without permission and reject
 * unknown subcommands. Other tests cover give with its tier handling and a full inventory, and tab
 * completion for subcommands, players, tiers and booster types. Every command is dispatched
 * through PluginTest.run, which returns the sender's messages without colours.
 */
package com.yourname.recycler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.recycler.utils.RecyclerChestCreator;
import com.yourname.recycler.utils.RecyclerChestCreator.ChestTier;

import example.Start;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RecyclerAdminCommandTest extends PluginTest {

    @Test
    void startsWithVaultWritingItsFilesAndBothCommands() {
        // The fixture boots with Vault, so the plugin must end up enabled and have written both
        // data files.
        assertTrue(plugin.isEnabled());
        assertTrue(new File(folder, "plugins/Recycler/config.yml").isFile());
        assertTrue(new File(folder, "plugins/Recycler/chests.yml").isFile());
        assertEquals("===== Recycler Admin Commands =====", run(console, "recycleradmin").get(0));
        run(steve, "recycler");
        assertNotNull(steve.getOpenInventory());
    }

    @Test
    void withoutVaultEndsDisabled() throws IOException {
        // A second server in its own subfolder, booted without Vault, must leave Recycler loaded
        // but disabled.
        Server bare = Start.boot(new File(folder, "bare"), false);
        assertFalse(bare.getPluginManager().getPlugin("Recycler").isEnabled());
    }

    @Test
    void refusesPlayersWithoutPermissionAndUnknownSubcommands() {
        // Steve holds no admin permission by default here, so he gets the no-permission message.
        assertEquals(List.of("You don't have permission to use this!"), run(steve, "recycleradmin give Steve"));
        assertEquals(List.of("Unknown subcommand. Use /recycleradmin help for a list of commands."), run(console, "recycleradmin fly"));
    }

    @Test
    void giveHandsOutTheTierAskedForOrBasic() {
        // The tier argument is matched regardless of case: "elite" gives an ELITE ender chest
        // whose lore carries the tier line with its § colour code.
        assertEquals(List.of("Gave ELITE Recycler Chest to Steve!"), run(console, "recycleradmin give Steve elite"));
        ItemStack elite = steve.getInventory().getItem(0);
        assertEquals(Material.ENDER_CHEST, elite.getType());
        assertEquals(ChestTier.ELITE, RecyclerChestCreator.getChestTier(elite));
        assertTrue(elite.getItemMeta().getLore().contains("§dTier: Elite"));

        // "st" is expected to find Steve, and leaving out the tier gives BASIC. The chest lands in
        // slot 1 because slot 0 already holds the elite one.
        run(console, "recycleradmin give st");
        assertEquals(ChestTier.BASIC, RecyclerChestCreator.getChestTier(steve.getInventory().getItem(1)));
        assertEquals(List.of("Player not found!"), run(console, "recycleradmin give Alex"));
        // The error lists all four tiers in enum order.
        assertEquals(List.of("Invalid tier! Available tiers: BASIC, ADVANCED, ELITE, ULTIMATE"), run(console, "recycleradmin give Steve gold"));

        // With every slot full of 64 dirt the chest cannot fit, so it must be dropped into the
        // world instead.
        for (int slot = 0; slot < steve.getInventory().getSize(); slot++) steve.getInventory().setItem(slot, new ItemStack(Material.DIRT, 64));
        run(console, "recycleradmin give Steve ultimate");
        assertEquals(ChestTier.ULTIMATE, RecyclerChestCreator.getChestTier(world.drops.get(0)));
    }

    @Test
    void completesSubcommandsPlayersTiersAndBoosterTypes() {
        Command admin = plugin.getCommand("recycleradmin");
        // Completions are filtered by the typed prefix, regardless of case, so "E" yields "elite".
        assertEquals(List.of("globalstats"), admin.tabComplete(console, "recycleradmin", new String[] {"gl"}));
        assertEquals(List.of("Steve"), admin.tabComplete(console, "recycleradmin", new String[] {"give", "s"}));
        assertEquals(List.of("elite"), admin.tabComplete(console, "recycleradmin", new String[] {"give", "Steve", "E"}));
        assertEquals(List.of("player", "server"), admin.tabComplete(console, "recycleradmin", new String[] {"booster", ""}));
        // Steve lacks the admin permission, so he gets no suggestions at all.
        assertEquals(List.of(), admin.tabComplete(steve, "recycleradmin", new String[] {""}));
    }
}
