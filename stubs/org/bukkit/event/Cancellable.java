// Stand-in (stubs/) for the Paper API, written for this plugin; not the real server.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancelled);
}
