// Stand-in (stubs/) for the Paper API.
package org.bukkit;

import java.util.Locale;
import org.bukkit.plugin.Plugin;

/** A key in a plugin's namespace, the plugin's name in lower case. */
public record NamespacedKey(String namespace, String key) {
    public NamespacedKey(Plugin plugin, String key) { this(plugin.getName().toLowerCase(Locale.ROOT), key); }
    @Override
    public String toString() { return namespace + ":" + key; }
}
