// Stand-in (stubs/) for the Paper API.
package org.bukkit.event;

/** The cancelled flag of the events that a handler may cancel. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
