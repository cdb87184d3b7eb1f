// Stand-in (stubs/) for the Paper API, written for this plugin; not the real server.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();
}
