// Stand-in (stubs/) for the Paper API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.*;
import net.kyori.adventure.text.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;

/** Messages are printed and kept. The client's actions fire their event and, unless cancelled, do what a server does. */
public class Player implements CommandSender, InventoryHolder {
    private final String name;
    private final UUID uuid;
    private final Location location;
    private final Inventory inventory = new Inventory(this, 36, "Inventory");
    public final List<String> messages = new ArrayList<>(), actionBar = new ArrayList<>();
    /** Granted or denied nodes; the rest follow plugin.yml's defaults and op. */
    public final Map<String, Boolean> permissions = new HashMap<>();
    private boolean op;
    private InventoryView view;
    private ItemStack cursor;
    private int heldSlot;

    public Player(String name, Location location) {
        this.name = name;
        // Every player gets the offline-mode UUID derived from the name, as on a server with
        // online mode off; an online-mode server gives the account's own UUID instead.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    @Override
    public String getName() { return name; }
    public UUID getUniqueId() { return uuid; }
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    public void setOp(boolean op) { this.op = op; }
    @Override
    public Inventory getInventory() { return inventory; }
    public InventoryView getOpenInventory() { return view; }
    /**
     * An empty cursor gives null here, where Paper gives an item of type AIR.
     */
    public ItemStack getItemOnCursor() { return cursor == null || cursor.getAmount() <= 0 ? null : cursor; }
    public void setItemOnCursor(ItemStack item) { cursor = item; }
    public void hold(int slot) { heldSlot = slot; }
    @Override
    public boolean hasPermission(String permission) {
        String def = Bukkit.getServer().getPluginManager().getPermissionDefault(permission);
        return permissions.getOrDefault(permission, "true".equals(def) || op && !"false".equals(def));
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public void sendActionBar(Component message) {
        actionBar.add(((TextComponent) message).content());
        System.out.println("[" + name + " action bar] " + ChatColor.stripColor(actionBar.get(actionBar.size() - 1)));
    }

    public InventoryView openInventory(Inventory top) {
        closeInventory();
        return view = new InventoryView(top, inventory, top.getTitle());
    }

    /** The cursor's item goes back to the inventory, or to the ground. */
    public void closeInventory() {
        if (view == null) return;
        call(new InventoryCloseEvent(this, view));
        view = null;
        if (getItemOnCursor() != null) inventory.addItem(cursor).values().forEach(left -> getWorld().dropItemNaturally(location, left));
        cursor = null;
    }

    /** The event sees the block already placed; cancelling puts the old one back. */
    public void place(int x, int y, int z) {
        ItemStack hand = inventory.getItem(heldSlot);
        if (hand == null) return;
        Block block = getWorld().getBlockAt(x, y, z);
        Material before = block.getType();
        block.setType(hand.getType());
        if (call(new BlockPlaceEvent(block, this, hand))) hand.setAmount(hand.getAmount() - 1);
        else block.setType(before);
    }

    /** A right-click: a container block opens unless the event is cancelled. */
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
        // The drop is always one item of the block's own type, and a container's contents are not
        // spilled, unlike a real server, whose drops depend on the block and the tool and which
        // also drops a chest's items.
        if (event.isDropItems() && block.getType() != Material.AIR) getWorld().dropItemNaturally(block.getLocation(), new ItemStack(block.getType()));
        block.setType(Material.AIR);
    }

    /** A click exchanges the cursor and the slot; a shift-click moves the stack to the view's other inventory. */
    public void click(int rawSlot, boolean shift) {
        InventoryClickEvent event = new InventoryClickEvent(this, view, rawSlot, shift);
        Inventory clicked = event.getClickedInventory();
        ItemStack item = event.getCurrentItem();
        if (!call(event) || clicked == null) return;
        if (!shift) {
            clicked.setItem(event.getSlot(), getItemOnCursor());
            cursor = item;
        } else if (item != null) {
            Inventory other = clicked == inventory ? view.getTopInventory() : inventory;
            clicked.setItem(event.getSlot(), other.addItem(item).get(0));
        }
    }

    /** Spreads the cursor's stack evenly over the raw slots, in place of what they held. */
    public void drag(int... rawSlots) {
        int each = cursor.getAmount() / rawSlots.length;
        Map<Integer, ItemStack> newItems = new HashMap<>();
        for (int rawSlot : rawSlots) {
            newItems.put(rawSlot, cursor.clone());
            newItems.get(rawSlot).setAmount(each);
        }
        if (!call(new InventoryDragEvent(this, view, newItems))) return;
        newItems.forEach((rawSlot, part) -> view.getInventory(rawSlot).setItem(view.convertSlot(rawSlot), part));
        cursor.setAmount(cursor.getAmount() - each * rawSlots.length);
    }

    private boolean call(Event event) {
        Bukkit.getServer().getPluginManager().callEvent(event);
        return !event.isCancelled();
    }
}
