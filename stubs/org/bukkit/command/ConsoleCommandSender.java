// Stand-in (stubs/) for the Paper API.
package org.bukkit.command;

import java.util.*;
import org.bukkit.ChatColor;

/** The console: every permission, and messages printed as they come and kept for reading. */
public class ConsoleCommandSender implements CommandSender {
    public final List<String> messages = new ArrayList<>();

    @Override
    public String getName() { return "CONSOLE"; }
    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String permission) { return true; }
}
