// Stand-in (stubs/) for the Paper API.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
