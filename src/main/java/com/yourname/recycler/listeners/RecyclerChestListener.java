package com.yourname.recycler.listeners;

import com.yourname.recycler.Recycler;
import com.yourname.recycler.managers.RecyclerChestManager;
import com.yourname.recycler.utils.RecyclerChestCreator;
import com.yourname.recycler.utils.RecyclerChestCreator.ChestTier;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.persistence.PersistentDataType;

/**
 * Placed recycler chests: placing one tracks and tags it, right-clicking it opens the recycler
 * screen at its tier, and breaking it gives the recycler chest item back.
 */
public class RecyclerChestListener implements Listener {
    private final Recycler plugin;

    public RecyclerChestListener(Recycler plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        if (!RecyclerChestCreator.isRecyclerChest(event.getItemInHand())) return;

        ChestTier tier = RecyclerChestCreator.getChestTier(event.getItemInHand());
        Block block = event.getBlockPlaced();
        plugin.getChestManager().addRecyclerChest(block.getLocation(), tier);

        // The tags let the particle task and a restart recognise the block itself.
        if (block.getState() instanceof TileState) {
            TileState state = (TileState) block.getState();
            state.getPersistentDataContainer().set(plugin.getRecyclerKey(), PersistentDataType.INTEGER, 1);
            state.getPersistentDataContainer().set(plugin.getTierKey(), PersistentDataType.INTEGER, tier.getId());
            state.update();
        }

        RecyclerChestCreator.createHologram(block.getLocation(), tier);
        event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.chest-placed", "&aRecycler chest placed! Right-click it to recycle items.")));
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK || event.getClickedBlock() == null) return;

        RecyclerChestManager chestManager = plugin.getChestManager();
        Location location = event.getClickedBlock().getLocation();
        if (!chestManager.isRecyclerChest(location)) return;

        // The chest's own inventory must not open in place of the recycler.
        event.setCancelled(true);
        chestManager.verifyChest(location);
        // verifyChest stops tracking a block that is no longer a chest.
        if (!chestManager.isRecyclerChest(location)) return;

        plugin.getRecyclerGUI().openRecycler(event.getPlayer(), chestManager.getChestTier(location));
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Location location = event.getBlock().getLocation();
        if (!plugin.getChestManager().isRecyclerChest(location)) return;

        ChestTier tier = plugin.getChestManager().getChestTier(location);
        plugin.getChestManager().removeRecyclerChest(location);
        RecyclerChestCreator.removeHologram(location);

        // The tiered item drops in place of the plain block, so the chest keeps its tier.
        event.setDropItems(false);
        location.getWorld().dropItemNaturally(location, RecyclerChestCreator.createRecyclerChest(tier));
    }
}
