// Stand-in (stubs/) for the Paper API, written for this plugin; not the real server.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND
}
