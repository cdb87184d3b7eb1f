/*
 * Runs the recycler GUI, which is any inventory view whose title contains the configured title.
 * Clicks and drags may only touch the GUI's recycling slots, and after each one the shown value is
 * recalculated. On close, every item in a recycling slot is priced at its base value times the
 * tier multiplier times the player's booster multiplier. The money is paid out in one deposit,
 * each slot is recorded in the statistics, bonus items are handed out and items worth nothing are
 * returned. Every handler works out the tier again from the title, and an item-move handler shows
 * an item's worth on the action bar.
 */
package com.yourname.recycler.listeners;

import com.yourname.recycler.Recycler;
import com.yourname.recycler.utils.RecyclerChestCreator.ChestTier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class RecyclerListener implements Listener {
    private final Recycler plugin;
    
   public RecyclerListener(Recycler plugin) {
     this.plugin = plugin;
   }

  @EventHandler(priority = EventPriority.NORMAL)
 public void onInventoryClick(InventoryClickEvent event) {
 // Only players are handled here; any other clicker's event passes through uncancelled.
 if (!(event.getWhoClicked() instanceof Player)) return;
 String inventoryTitle = event.getView().getTitle();
  // The configured title, default "&8Recycler", has its '&' codes translated and is matched as a
  // substring, so any view whose title merely contains it is treated as the GUI.
  if (!inventoryTitle.contains(ChatColor.translateAlternateColorCodes('&',
            plugin.getConfig().getString("settings.gui_title", "&8Recycler")))) return;
  
    Player player = (Player) event.getWhoClicked();
 // Without the permission, every click in the GUI is cancelled, including clicks in the player's
 // own inventory.
 if (!player.hasPermission("recycler.gui.use")) {
         event.setCancelled(true);
        return;
    }
    
   // The tier is recognised by its display name inside the inventory title
   ChestTier tier = ChestTier.BASIC;
    // Tiers are tried in enum order and the first whose colour-stripped display name appears in
    // the title wins; if none appears, BASIC stays.
    for (ChestTier t : ChestTier.values()) {
      if (inventoryTitle.contains(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&',t.getDisplayName())))) {
            tier = t;
            break;
      }
   }

   ItemStack cursor = event.getCursor();
    // This check runs before any slot check, so holding a non-air item worth zero or less blocks
    // the click in either inventory and sends the message each time.
    if (cursor != null && cursor.getType() != Material.AIR) {
        double value = plugin.getRecyclerManager().getRecycleValue(cursor);
        if (value <= 0) {
          String cantRecycleMsg = plugin.getConfig().getString("messages.cannot-recycle-hover", "&cThis item cannot be recycled!");
          player.sendMessage(ChatColor.translateAlternateColorCodes('&', cantRecycleMsg));
            event.setCancelled(true);
           return;
       }
    }
    
    // A null clicked inventory means the click landed outside both inventories, and it is
    // cancelled.
    if (event.getClickedInventory() == null) {
      event.setCancelled(true);
       return;
    }

   if (event.getClickedInventory().equals(event.getView().getTopInventory())) {
    // For a click in the top inventory, getSlot is the top-inventory index, so only recycling
    // slots accept clicks there.
    if (!plugin.getRecyclerGUI().isRecyclingSlot(event.getSlot())) {
        event.setCancelled(true);
         return;
     }
      // The tier is copied into a final local for the lambda. The recalculation is scheduled for
      // the next tick so that it sees the slots after the click has been applied.
      final ChestTier finalTier = tier;
        plugin.getServer().getScheduler().runTask(plugin, () -> {plugin.getRecyclerGUI().calculateAndUpdateValue(event.getInventory(), player, finalTier);});
    }

    // Shift-click from the player inventory moves the item into the first free recycling slot
    if (event.getClickedInventory().equals(event.getView().getBottomInventory()) && event.isShiftClick()) {
     // The default shift-move is always cancelled, and the item is moved by hand below.
     event.setCancelled(true);
    
    ItemStack clickedItem = event.getCurrentItem();
    if (clickedItem == null || clickedItem.getType() == Material.AIR) return;
    
    Inventory topInv = event.getView().getTopInventory();
     boolean placed = false;
        // Slots are scanned in order and the first empty recycling slot receives a clone of the
        // whole stack, whose source is then emptied with setAmount(0). If no recycling slot is
        // free, nothing moves.
        for (int i = 0; i < topInv.getSize(); i++) {
             if (plugin.getRecyclerGUI().isRecyclingSlot(i) && topInv.getItem(i) == null) {
        topInv.setItem(i, clickedItem.clone());
           clickedItem.setAmount(0);
            placed = true;
            break;
             }
     }

  if (placed) {
        // This runs at once rather than on the next tick, because the slot was already filled
        // directly.
        plugin.getRecyclerGUI().calculateAndUpdateValue(topInv, player, tier);
      }
    }
}

  @EventHandler(priority = EventPriority.NORMAL)
  public void onInventoryDrag(InventoryDragEvent event) {
     String inventoryTitle = event.getView().getTitle();
        if (!inventoryTitle.contains(ChatColor.translateAlternateColorCodes('&',
            plugin.getConfig().getString("settings.gui_title", "&8Recycler")))) return;
        
       // Raw slots below the top inventory's size belong to the GUI, and touching any
       // non-recycling GUI slot cancels the whole drag. Drags that stay in the bottom inventory
       // still fall through to the recalculation.
       for (int slot : event.getRawSlots()) {
        if (slot < event.getView().getTopInventory().getSize()) {
             if (!plugin.getRecyclerGUI().isRecyclingSlot(slot)) {
                event.setCancelled(true);
                return;
            }
         }
    }
    
    Player player = (Player) event.getWhoClicked();
  ChestTier tier = ChestTier.BASIC;
  for (ChestTier t : ChestTier.values()) {
       if (inventoryTitle.contains(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&',t.getDisplayName())))) {
         tier = t;
            break;
        }
  }
    final ChestTier finalTier = tier;
    // As with clicks, the recalculation waits one tick so that the dragged items are already in
    // place.
    plugin.getServer().getScheduler().runTask(plugin, () -> {plugin.getRecyclerGUI().calculateAndUpdateValue(event.getInventory(), player, finalTier);});
}

  @EventHandler(priority = EventPriority.NORMAL)
public void onInventoryClose(InventoryCloseEvent event) {
   String inventoryTitle = event.getView().getTitle();
    if (!inventoryTitle.contains(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("settings.gui_title", "&8Recycler")))) return;
    
    Player player = (Player) event.getPlayer();
   Inventory inv = event.getInventory();
    ChestTier tier = ChestTier.BASIC;
   for (ChestTier t : ChestTier.values()) {
       if (inventoryTitle.contains(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&',t.getDisplayName())))) {
           tier = t;
          break;
     }
 }
    
    // totalValue collects every paid slot, and recycledItems counts the amounts per material for
    // the bonus roll.
    double totalValue = 0.0;
    Map<Material, Integer> recycledItems = new HashMap<>();
    
       for (int i = 0; i < inv.getSize(); i++) {
     if (!plugin.getRecyclerGUI().isRecyclingSlot(i)) continue;
     
     ItemStack item = inv.getItem(i);
     if (item == null || item.getType() == Material.AIR) continue;
    
      double baseValue = plugin.getRecyclerManager().getRecycleValue(item);
     if (baseValue > 0) {
         // For example, a base of 10, a tier multiplier of 1.5 and a booster of 1.2 give 10 × 1.5
         // × 1.2 = 18.0 for this slot. The booster is looked up again for each slot.
         double tierMultiplier = tier.getValueMultiplier();
         double boosterMultiplier = plugin.getBoosterManager().getTotalBoosterMultiplier(player.getUniqueId());
         double itemValue = baseValue * tierMultiplier * boosterMultiplier;
         totalValue += itemValue;
         // Stacks of the same material add up, so two slots of 32 iron ingots give 64 under
         // IRON_INGOT.
         recycledItems.put(item.getType(), recycledItems.getOrDefault(item.getType(), 0) + item.getAmount());
         plugin.getStatisticsManager().recordRecycle(player, item, itemValue);
         } else {
        // Worthless items go back to the player, dropped at their feet if the inventory is full
        player.getInventory().addItem(item).values().forEach(leftover -> {player.getWorld().dropItemNaturally(player.getLocation(), leftover);});
          }
    }
    
    if (!recycledItems.isEmpty()) {
      // Bonus items are asked for only when at least one slot had a value, and anything that does
      // not fit in the inventory is dropped at the player's location.
      List<ItemStack> bonusItems = plugin.getRecyclerGUI().handleBonusItems(recycledItems, tier);
      if (!bonusItems.isEmpty()) {
           for (ItemStack bonusItem : bonusItems) {player.getInventory().addItem(bonusItem).values().forEach(leftover -> {player.getWorld().dropItemNaturally(player.getLocation(), leftover);});}
            String bonusMessage = plugin.getConfig().getString("messages.bonus-items","&aYour %tier% recycler returned &e%count% &aitems!");
            // The tier placeholder gets the display name with its colour codes stripped, and the
            // count placeholder gets the sum of the bonus stack amounts.
            bonusMessage = bonusMessage.replace("%tier%", ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&',tier.getDisplayName())));
      int totalBonus = bonusItems.stream().mapToInt(ItemStack::getAmount).sum();
            bonusMessage = bonusMessage.replace("%count%", String.valueOf(totalBonus));
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', bonusMessage));
       }
  }
    if (totalValue > 0) {
       // The payment is a single deposit of the summed value, made after the bonus items are
       // handed out.
       plugin.getEconomy().depositPlayer(player, totalValue);
        double tierMultiplier = tier.getValueMultiplier();
      double boosterMultiplier = plugin.getBoosterManager().getTotalBoosterMultiplier(player.getUniqueId());
      String message;
        // The boosted message is used when either multiplier exceeds 1. A tier multiplier of 1.25
        // and a booster of 1.5 give "+25% tier, +50% boost".
        if (tierMultiplier > 1.0 || boosterMultiplier > 1.0) {
          message = plugin.getConfig().getString("messages.recycle-success-boosted","&aRecycled items for &e$%amount% &a(%bonuses%)");
            String bonuses = "";
            if (tierMultiplier > 1.0) {
           bonuses += ChatColor.AQUA + "+" + Math.round((tierMultiplier - 1.0) * 100) + "% tier";
            }
          if (boosterMultiplier > 1.0) {
            if (!bonuses.isEmpty()) bonuses += ", ";
             bonuses += ChatColor.YELLOW + "+" + Math.round((boosterMultiplier - 1.0) * 100) + "% boost";
         }
           message = message.replace("%bonuses%", bonuses);
        } else {
           message = plugin.getConfig().getString("messages.recycle-success", "&aRecycled items for &e$%amount%");
      }
       // The amount is written with two decimals, so 18.0 appears as "18.00".
       message = message.replace("%amount%", String.format("%.2f", totalValue));
      player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }
}

 @EventHandler(priority = EventPriority.LOW)
public void onInventoryHover(InventoryMoveItemEvent event) {
    // Only moves whose initiating inventory is held by a player show a message, and it goes to
    // that player.
    if (!(event.getInitiator().getHolder() instanceof Player)) return;
    Player player = (Player) event.getInitiator().getHolder();

  ItemStack item = event.getItem();
     if (item == null || item.getType() == Material.AIR) return;
    
     // The shown worth ignores the tier and applies only the booster. A base of 4 with a booster
     // of 1.25 shows "Worth: $5.00 (+25%)".
     double baseValue = plugin.getRecyclerManager().getRecycleValue(item);
    if (baseValue > 0) {
        double boosterMultiplier = plugin.getBoosterManager().getTotalBoosterMultiplier(player.getUniqueId());
       double boostedValue = baseValue * boosterMultiplier;

        String worthMsg;
        if (boosterMultiplier > 1.0) {
            worthMsg = ChatColor.translateAlternateColorCodes('&',"&7Worth: &a$" + String.format("%.2f", boostedValue) + " &7(&e+"+ Math.round((boosterMultiplier - 1.0) * 100) + "%&7)");
        } else {
            worthMsg = ChatColor.translateAlternateColorCodes('&',"&7Worth: &a$" + String.format("%.2f", baseValue));
       }
      
        player.sendActionBar(Component.text(worthMsg));
    }
 }
}
