// Stand-in (stubs/) for the Paper API, written for this plugin; not the real server.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean hasPermission(String permission);
}
