// Stand-in (stubs/) for the Paper API.
package org.bukkit.entity;

import org.bukkit.*;

/** Stays in its world until remove(). Its look (visible, small, marker) has no client to show it. */
public class ArmorStand {
    private final Location location;
    private String customName;
    private boolean dead;

    public ArmorStand(Location location) { this.location = location; }
    public String getCustomName() { return customName; }

    public void setCustomName(String name) {
        customName = name;
        System.out.println("[world] armor stand at " + location + " named \"" + ChatColor.stripColor(name) + "\"");
    }

    public boolean isDead() { return dead; }

    public void remove() {
        dead = true;
        location.getWorld().entities.remove(this);
        System.out.println("[world] removed armor stand \"" + ChatColor.stripColor(customName) + "\"");
    }

    public void setVisible(boolean visible) { }
    public void setGravity(boolean gravity) { }
    public void setInvulnerable(boolean invulnerable) { }
    public void setCustomNameVisible(boolean visible) { }
    public void setMarker(boolean marker) { }

    public void setSmall(boolean small) {
    }
}
