/*
 * Builds tiered recycler chest items, reads their tier back from an item or a placed block, and
 * manages floating name labels above placed chests. Each item gets two integer persistent-data
 * entries: a flag and the tier id. isRecyclerChest checks that flag along with the material and
 * name, and getChestTier falls back to BASIC whenever a lookup fails. Labels are invisible armor
 * stands kept in a static map keyed by Location, so the create, remove and restore methods only
 * find one chest's label when callers pass an equal Location each time.
 */
package com.yourname.recycler.utils;

import com.yourname.recycler.Recycler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.TileState;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class RecyclerChestCreator {
    private static final Recycler plugin = Recycler.getInstance();
    /**
     * Both keys are built from the plugin instance when the class loads. createRecyclerChest
     * writes both into item meta, but the block lookup reads TIER_KEY from the tile state, so a
     * placed chest reports its tier only if its state carries that entry.
     */
    private static final NamespacedKey RECYCLER_KEY = new NamespacedKey(plugin, "recycler_chest");
    private static final NamespacedKey TIER_KEY = new NamespacedKey(plugin, "chest_tier");

    // Storage for active holograms
    private static final Map<Location, ArmorStand> holograms = new HashMap<>();

    /**
     * Chest tier enumeration
     */
    public enum ChestTier {
        /**
         * Each row holds id, colour-coded name, value multiplier, bonus chance as a fraction and
         * lore colour. For example, ELITE's 0.10 chance is shown in lore after multiplying by 100.
         */
        BASIC(1, "&f&lBasic", 1.0, 0.0, ChatColor.WHITE),
        ADVANCED(2, "&b&lAdvanced", 1.5, 0.05, ChatColor.AQUA),
        ELITE(3, "&d&lElite", 2.0, 0.10, ChatColor.LIGHT_PURPLE),
        ULTIMATE(4, "&6&lUltimate", 2.5, 0.15, ChatColor.GOLD);

        private final int id;
        private final String displayName;
        private final double valueMultiplier;
        private final double bonusChance;
        private final ChatColor color;

        ChestTier(int id, String displayName, double valueMultiplier, double bonusChance, ChatColor color) {
            this.id = id;
            this.displayName = displayName;
            this.valueMultiplier = valueMultiplier;
            this.bonusChance = bonusChance;
            this.color = color;
        }

        public int getId() { return id; }
        public String getDisplayName() { return displayName; }
        public double getValueMultiplier() { return valueMultiplier; }
        public double getBonusChance() { return bonusChance; }
        public ChatColor getColor() { return color; }

        /**
         * This is a linear search on the stored id, not the ordinal. An unknown id such as 0 or 5
         * yields BASIC rather than null, so a bad tag quietly downgrades the chest.
         */
        public static ChestTier fromId(int id) {
            for (ChestTier tier : values()) {
                if (tier.id == id) return tier;
            }
            return BASIC;
        }
    }

    /**
     * Creates a recycler chest item with specified tier
     */
    public static ItemStack createRecyclerChest(ChestTier tier) {
        Material chestMaterial;
        // BASIC falls through to default and shares CHEST with ULTIMATE. The two are told apart by
        // the tier tag and ULTIMATE's glow.
        switch (tier) {
            case ADVANCED:
                chestMaterial = Material.TRAPPED_CHEST;
                break;
            case ELITE:
                chestMaterial = Material.ENDER_CHEST;
                break;
            case ULTIMATE:
            default:
                chestMaterial = Material.CHEST;
                break;
        }

        ItemStack chest = new ItemStack(chestMaterial);
        ItemMeta meta = chest.getItemMeta();

        // If meta is null, a plain chest with no tags is returned, and isRecyclerChest will reject
        // it.
        if (meta != null) {
            String tierPrefix = ChatColor.translateAlternateColorCodes('&', tier.getDisplayName());
            // isRecyclerChest strips colours from this name and looks for "Recycler Chest", so
            // changing this wording breaks detection. BASIC yields "Basic Recycler Chest".
            meta.setDisplayName(tierPrefix + " " + ChatColor.translateAlternateColorCodes('&', "&6Recycler Chest"));

            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "A special chest that can recycle items");
            lore.add(ChatColor.GRAY + "into money!");
            lore.add("");
            // Translating and then stripping leaves just the plain tier word, e.g. "Ultimate".
            lore.add(tier.getColor() + "Tier: " + ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', tier.getDisplayName())));
            lore.add(tier.getColor() + "Value Multiplier: " + ChatColor.YELLOW + tier.getValueMultiplier() + "x");
            // BASIC has a 0.0 chance, so it is the only tier without this line.
            if (tier.getBonusChance() > 0) {
                lore.add(tier.getColor() + "Bonus Chance: " + ChatColor.YELLOW + (tier.getBonusChance() * 100) + "%");
            }
            lore.add("");
            lore.add(ChatColor.YELLOW + "Place this chest and right-click");
            lore.add(ChatColor.YELLOW + "to open the recycler interface");

            meta.setLore(lore);

            // Add persistent data to mark this as a recycler chest
            meta.getPersistentDataContainer().set(RECYCLER_KEY, PersistentDataType.INTEGER, 1);
            // Storing getId rather than the ordinal lets fromId map the value back even if the
            // constants are reordered.
            meta.getPersistentDataContainer().set(TIER_KEY, PersistentDataType.INTEGER, tier.getId());

            // For ULTIMATE tier, add enchantment glow
            if (tier == ChestTier.ULTIMATE) {
                // The true flag allows any level. Hiding the enchant list leaves only the glint
                // visible.
                meta.addEnchant(Enchantment.UNBREAKING, 1, true);
                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }

            chest.setItemMeta(meta);
        }

        return chest;
    }

    /**
     * Creates a basic recycler chest
     */
    public static ItemStack createRecyclerChest() {
        return createRecyclerChest(ChestTier.BASIC);
    }

    /**
     * Gets the tier of a recycler chest item
     */
    public static ChestTier getChestTier(ItemStack item) {
        // Non-recycler items also return BASIC, so callers cannot tell them apart from real BASIC
        // chests without calling isRecyclerChest themselves.
        if (!isRecyclerChest(item)) {
            return ChestTier.BASIC;
        }

        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.getPersistentDataContainer().has(TIER_KEY, PersistentDataType.INTEGER)) {
            // Unboxing cannot hit null here because has() was checked first.
            int tierId = meta.getPersistentDataContainer().get(TIER_KEY, PersistentDataType.INTEGER);
            return ChestTier.fromId(tierId);
        }

        return ChestTier.BASIC;
    }

    /**
     * Gets the tier of a placed recycler chest block
     */
    public static ChestTier getChestTier(Location location) {
        // Only blocks whose state is a TileState and carries TIER_KEY give a real tier. A null
        // location, a non-tile block or a missing tag all give BASIC.
        if (location != null && location.getBlock().getState() instanceof TileState) {
            TileState state = (TileState) location.getBlock().getState();
            if (state.getPersistentDataContainer().has(TIER_KEY, PersistentDataType.INTEGER)) {
                int tierId = state.getPersistentDataContainer().get(TIER_KEY, PersistentDataType.INTEGER);
                return ChestTier.fromId(tierId);
            }
        }
        return ChestTier.BASIC;
    }

    /**
     * Creates an invisible armor stand with hologram text above the chest
     */
    public static void createHologram(Location location, ChestTier tier) {
        // Spawn armor stand above the chest
        Location holoLoc = location.clone().add(0.5, 1.5, 0.5);
        // The +0.5 offsets centre the stand on the block, and +1.5 raises it above the chest. The
        // location must have a loaded world.
        ArmorStand hologram = (ArmorStand) location.getWorld().spawnEntity(holoLoc, EntityType.ARMOR_STAND);

        hologram.setVisible(false);
        hologram.setGravity(false);
        hologram.setInvulnerable(true);
        hologram.setCustomNameVisible(true);
        // A marker stand has no hitbox, and with gravity off it stays at holoLoc.
        hologram.setMarker(true);
        hologram.setSmall(true);

        String tierPrefix = ChatColor.translateAlternateColorCodes('&', tier.getDisplayName());
        String displayName = ChatColor.translateAlternateColorCodes('&', tierPrefix + " &6✦ Recycler Chest &6✦");
        hologram.setCustomName(displayName);

        // A second call for the same location replaces the map entry, so only the newest stand is
        // tracked.
        holograms.put(location, hologram);
    }

    /**
     * Creates a basic-tier hologram
     */
    public static void createHologram(Location location) {
        createHologram(location, ChestTier.BASIC);
    }

    /**
     * Removes hologram for a chest location
     */
    public static void removeHologram(Location location) {
        ArmorStand hologram = holograms.get(location);
        // If the stand is already dead, its map entry stays. restoreHologram will later see the
        // dead stand and spawn a new one.
        if (hologram != null && !hologram.isDead()) {
            hologram.remove();
            holograms.remove(location);
        }
    }

    /**
     * Restores a hologram using the tier stored in the placed chest
     */
    public static void restoreHologram(Location location) {
        // The tier comes from the block's stored tag, and is BASIC if the tag is absent.
        ChestTier tier = getChestTier(location);
        restoreHologram(location, tier);
    }

    /**
     * Restores hologram with specific tier
     */
    public static void restoreHologram(Location location, ChestTier tier) {
        // There are three cases: no entry spawns a stand, a live stand is renamed in place, and a
        // dead or null stand is replaced.
        if (!holograms.containsKey(location)) {
            // If hologram doesn't exist, create it
            createHologram(location, tier);
        } else {
            // Update existing hologram name
            ArmorStand hologram = holograms.get(location);
            if (hologram != null && !hologram.isDead()) {
                String tierPrefix = ChatColor.translateAlternateColorCodes('&', tier.getDisplayName());
                String displayName = ChatColor.translateAlternateColorCodes('&', tierPrefix + " &6✦ Recycler Chest &6✦");
                hologram.setCustomName(displayName);
            } else {
                // Recreate if dead
                createHologram(location, tier);
            }
        }
    }

    /**
     * Checks if an item is a recycler chest
     */
    public static boolean isRecyclerChest(ItemStack item) {
        // Every check must pass: non-null with meta, one of three chest materials, the flag tag,
        // and the name phrase.
        if (item == null || !item.hasItemMeta()) {
            return false;
        }

        // Check if it's any type of chest
        if (item.getType() != Material.CHEST &&
                item.getType() != Material.TRAPPED_CHEST &&
                item.getType() != Material.ENDER_CHEST) {
            return false;
        }

        ItemMeta meta = item.getItemMeta();
        if (meta == null) return false;

        // Check for persistent data tag
        if (!meta.getPersistentDataContainer().has(RECYCLER_KEY, PersistentDataType.INTEGER)) {
            return false;
        }

        // Check display name
        String displayName = meta.getDisplayName();
        // stripColor turns the stored name into e.g. "Elite Recycler Chest". An item renamed
        // without that phrase fails even though it keeps its tags.
        return displayName != null && ChatColor.stripColor(displayName).contains("Recycler Chest");
    }
}
