// Stand-in (stubs/) for the Paper API, written for this plugin; not the real server.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
