// Stand-in (stubs/) for the Paper API, written for this plugin; not the real server.
package org.bukkit.event;

/** The cancelled flag lives here once; the events that may be cancelled implement Cancellable. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
