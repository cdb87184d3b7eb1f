// Stand-in (stubs/) for the Paper API.
package org.bukkit;

public enum Particle {
    END_ROD, SOUL_FIRE_FLAME, SOUL, TOTEM_OF_UNDYING
}
