// Stand-in (stubs/) for the Paper API, written for this plugin; not the real server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * An online player. Messages are printed as they arrive and kept. The client's actions (hold,
 * place, use, breakBlock, click, shiftClick, drag, closeInventory) each fire their event and, when
 * it is not cancelled, do what a server does.
 */
public class Player implements CommandSender, InventoryHolder {
    private final String name;
    private final UUID uuid;
    private final Location location;
    private final Inventory inventory = new Inventory(this, 36, "Inventory");
    public final List<String> messages = new ArrayList<>();
    public final List<String> actionBar = new ArrayList<>();
    /** Granted (true) or denied (false) nodes; others follow plugin.yml's defaults and op. */
    public final Map<String, Boolean> permissions = new HashMap<>();
    private boolean op;
    private InventoryView view;
    private ItemStack cursor;
    private int heldSlot;

    public Player(String name, Location location) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        Boolean set = permissions.get(permission);
        if (set != null) return set;
        String def = Bukkit.getServer().getPluginManager().getPermissionDefault(permission);
        return "true".equals(def) || op && !"false".equals(def);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public void sendActionBar(Component message) {
        String text = message instanceof TextComponent ? ((TextComponent) message).content() : message.toString();
        actionBar.add(text);
        System.out.println("[" + name + " action bar] " + ChatColor.stripColor(text));
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public ItemStack getItemOnCursor() {
        return cursor == null || cursor.getAmount() <= 0 ? null : cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }

    /** Closes what is open first, as a server does. */
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        view = new InventoryView(top, inventory, top.getTitle());
        return view;
    }

    /** The cursor's item goes back to the inventory, or to the ground when it is full. */
    public void closeInventory() {
        if (view == null) return;
        call(new InventoryCloseEvent(this, view));
        view = null;
        if (getItemOnCursor() != null) {
            inventory.addItem(cursor).values().forEach(left -> getWorld().dropItemNaturally(getLocation(), left));
        }
        cursor = null;
    }

    public void hold(int slot) {
        heldSlot = slot;
    }

    /** Places one of the held items as a block; the event sees the block already placed. */
    public void place(int x, int y, int z) {
        ItemStack hand = inventory.getItem(heldSlot);
        if (hand == null) return;
        Block block = getWorld().getBlockAt(x, y, z);
        Material before = block.getType();
        block.setType(hand.getType());
        if (call(new BlockPlaceEvent(block, this, hand))) {
            hand.setAmount(hand.getAmount() - 1);
        } else {
            block.setType(before);
        }
    }

    /** A right-click on a block; a container block opens unless the event is cancelled. */
    public void use(int x, int y, int z) {
        Block block = getWorld().getBlockAt(x, y, z);
        if (call(new PlayerInteractEvent(this, Action.RIGHT_CLICK_BLOCK, block)) && block.getState() instanceof TileState) {
            openInventory(block.getInventory());
        }
    }

    public void breakBlock(int x, int y, int z) {
        Block block = getWorld().getBlockAt(x, y, z);
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        if (!call(event)) return;
        if (event.isDropItems() && block.getType() != Material.AIR) {
            getWorld().dropItemNaturally(block.getLocation(), new ItemStack(block.getType()));
        }
        block.setType(Material.AIR);
    }

    /** A click on a raw slot of the open view: the cursor and the slot exchange. */
    public void click(int rawSlot) {
        InventoryClickEvent event = new InventoryClickEvent(this, view, rawSlot, false);
        if (!call(event) || event.getClickedInventory() == null) return;
        ItemStack item = event.getCurrentItem();
        event.getClickedInventory().setItem(event.getSlot(), getItemOnCursor());
        cursor = item;
    }

    /** A shift-click moves the slot's stack into the other inventory of the view, as far as it fits. */
    public void shiftClick(int rawSlot) {
        InventoryClickEvent event = new InventoryClickEvent(this, view, rawSlot, true);
        ItemStack item = event.getCurrentItem();
        if (!call(event) || item == null) return;
        Inventory clicked = event.getClickedInventory();
        Inventory other = clicked == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
        clicked.setItem(event.getSlot(), other.addItem(item).get(0));
    }

    /** Spreads the cursor's stack evenly over empty raw slots. */
    public void drag(int... rawSlots) {
        ItemStack held = getItemOnCursor();
        if (held == null) return;
        int each = held.getAmount() / rawSlots.length;
        Map<Integer, ItemStack> newItems = new HashMap<>();
        for (int rawSlot : rawSlots) {
            ItemStack part = held.clone();
            part.setAmount(each);
            newItems.put(rawSlot, part);
        }
        if (!call(new InventoryDragEvent(this, view, newItems))) return;
        newItems.forEach((rawSlot, part) -> view.getInventory(rawSlot).setItem(view.convertSlot(rawSlot), part));
        held.setAmount(held.getAmount() - each * rawSlots.length);
    }

    private boolean call(Event event) {
        Bukkit.getServer().getPluginManager().callEvent(event);
        return !event.isCancelled();
    }
}
