// Stand-in (stubs/) for the Paper API.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND
}
