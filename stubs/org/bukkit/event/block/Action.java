// Stand-in (stubs/) for the Paper API, written for this plugin; not the real server.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK
}
