// Stand-in (stubs/) for the Paper API.
package org.bukkit;

/** The materials that the plugin, its config.yml and the example use. */
public enum Material {
    AIR, CHEST, TRAPPED_CHEST, ENDER_CHEST, GRAY_STAINED_GLASS_PANE, DIRT,
    IRON_INGOT, GOLD_INGOT, COPPER_INGOT, NETHERITE_INGOT, DIAMOND, EMERALD,
    COAL, REDSTONE, LAPIS_LAZULI, QUARTZ, IRON_NUGGET, GOLD_NUGGET
}
