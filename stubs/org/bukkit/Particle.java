// Stand-in (stubs/) for the Paper API, written for this plugin; not the real server.
package org.bukkit;

public enum Particle {
    END_ROD, SOUL_FIRE_FLAME, SOUL, TOTEM_OF_UNDYING
}
