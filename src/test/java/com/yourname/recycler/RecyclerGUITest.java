/*
 * Tests the recycler screen opened with /recycler, always at the Basic tier. It covers the layout,
 * the command's refusals, clicks, shift-clicks and drags that only accept priced items into slots
 * 0-44, the value shown on the slot-49 emerald, the payout and returned items on close, booster
 * effects, bonus-item chances and the action-bar worth message. The iron ingot price of 2.0 from
 * the default config drives most of the expected figures.
 */
package com.yourname.recycler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.recycler.gui.RecyclerGUI;
import com.yourname.recycler.utils.RecyclerChestCreator.ChestTier;

import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RecyclerGUITest extends PluginTest {

    private Inventory openScreen() {
        run(steve, "recycler");
        return steve.getOpenInventory().getTopInventory();
    }

    /**
     * Slot 49 holds the emerald whose display name carries the value, read without colours.
     */
    private static String valueShown(Inventory screen) {
        return ChatColor.stripColor(screen.getItem(49).getItemMeta().getDisplayName());
    }

    @Test
    void recyclerOpensTheBasicScreen() {
        Inventory screen = openScreen();
        assertEquals("Recycler Basic", ChatColor.stripColor(steve.getOpenInventory().getTitle()));
        assertEquals(54, screen.getSize());
        for (int slot = 0; slot < 54; slot++) {
            // Only the bottom row, 45-53, is filled; the 45 recycling slots start empty.
            assertEquals(slot >= 45, screen.getItem(slot) != null, "slot " + slot);
        }
        assertEquals("Total value: $0.00", valueShown(screen));
    }

    @Test
    void recyclerRefusesTheConsoleAndPlayersWithoutPermission() {
        assertEquals(List.of("This command can only be executed by a player!"), run(console, "recycler"));
        steve.permissions.put("recycler.use", false);
        assertEquals(List.of("You don't have permission to use this!"), run(steve, "recycler"));
        // A refused player must be left with no screen open.
        assertNull(steve.getOpenInventory());
    }

    @Test
    void clicksTakeValuedItemsIntoRecyclingSlotsOnly() {
        Inventory screen = openScreen();
        steve.setItemOnCursor(new ItemStack(Material.IRON_INGOT, 10));
        // Clicking the value slot with an item on the cursor must leave the emerald in place.
        steve.click(49, false);
        assertEquals(Material.EMERALD, screen.getItem(49).getType());

        steve.click(0, false);
        // The test advances one tick after the click before checking the slot and the value.
        server.tick(1);
        assertEquals(10, screen.getItem(0).getAmount());
        // 10 iron at 2.0 each shows as $20.00.
        assertEquals("Total value: $20.00", valueShown(screen));

        steve.setItemOnCursor(new ItemStack(Material.DIRT, 5));
        steve.click(1, false);
        // Dirt has no price, so it is refused with a message and slot 1 stays empty.
        assertNull(screen.getItem(1));
        assertEquals("This item cannot be recycled!", lastMessage(steve));
    }

    @Test
    void shiftClickFillsTheFirstFreeRecyclingSlot() {
        steve.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 3));
        Inventory screen = openScreen();
        screen.setItem(0, new ItemStack(Material.DIAMOND));
        // Slot 54 is the first slot of Steve's own inventory, just below the 54-slot screen.
        // Shift-clicking it moves the gold into slot 1, the first free slot because the diamond
        // fills slot 0.
        steve.click(54, true);
        assertEquals(new ItemStack(Material.GOLD_INGOT, 3).toString(), String.valueOf(screen.getItem(1)));
        assertNull(steve.getInventory().getItem(0));
        // The value covers the diamond and the three gold ingots together.
        assertEquals("Total value: $32.00", valueShown(screen));
    }

    @Test
    void dragOverANonRecyclingSlotIsCancelled() {
        Inventory screen = openScreen();
        steve.setItemOnCursor(new ItemStack(Material.IRON_INGOT, 4));
        // The drag also covers slot 49, which is not a recycling slot, so the whole drag is
        // cancelled and nothing lands in slot 0.
        steve.drag(0, 49);
        assertNull(screen.getItem(0));

        steve.drag(0, 1);
        server.tick(1);
        // The 4 ingots are split evenly over slots 0 and 1, 2 each, and the value is 4 × 2.0 =
        // $8.00.
        assertEquals(2, screen.getItem(1).getAmount());
        assertEquals("Total value: $8.00", valueShown(screen));
    }

    @Test
    void closingPaysBaseTimesBoosterAndReturnsWorthlessItems() {
        Inventory screen = openScreen();
        screen.setItem(1, new ItemStack(Material.DIRT, 5));
        recycleInOpenScreen(steve, new ItemStack(Material.IRON_INGOT, 10));
        // Only the priced iron pays, 10 × 2.0 = 20.0. The dirt returns to Steve's first inventory
        // slot.
        assertEquals(20.0, plugin.getEconomy().getBalance(steve));
        assertEquals("Recycled items for $20.00", lastMessage(steve));
        assertEquals(new ItemStack(Material.DIRT, 5).toString(), String.valueOf(steve.getInventory().getItem(0)));

        run(console, "recycleradmin booster player Steve 2 10");
        openScreen();
        recycleInOpenScreen(steve, new ItemStack(Material.IRON_INGOT, 10));
        // With the 2× booster the close pays $40.00, so the balance becomes 20 + 40 = 60.
        assertEquals(60.0, plugin.getEconomy().getBalance(steve));
        assertEquals("Recycled items for $40.00 (+100% boost)", lastMessage(steve));
    }

    @Test
    void bonusItemsFollowTheTierChance() {
        RecyclerGUI gui = plugin.getRecyclerGUI();
        // Basic's bonus chance is 0, and nextDouble() is never below 0, so nothing comes back.
        assertTrue(gui.handleBonusItems(Map.of(Material.IRON_INGOT, 1000), ChestTier.BASIC).isEmpty());
        int back = gui.handleBonusItems(Map.of(Material.IRON_INGOT, 1000), ChestTier.ULTIMATE).stream().mapToInt(ItemStack::getAmount).sum();
        // The result is random, so only its bounds are checked: each recycled item can return at
        // most one bonus, so 1000 is the ceiling.
        assertTrue(back > 0 && back <= 1000, "returned " + back);
    }

    @Test
    void movingAnItemShowsItsWorthOnTheActionBar() {
        InventoryMoveItemEvent move = new InventoryMoveItemEvent(steve.getInventory(), new ItemStack(Material.IRON_INGOT, 4));
        server.getPluginManager().callEvent(move);
        run(console, "recycleradmin booster player Steve 2 10");
        server.getPluginManager().callEvent(move);
        // The same move is worth 4 × 2.0 = $8.00, then $16.00 once the 2× booster runs, with the
        // boost shown as a percentage.
        assertEquals(List.of("Worth: $8.00", "Worth: $16.00 (+100%)"), steve.actionBar.stream().map(ChatColor::stripColor).toList());
    }
}
