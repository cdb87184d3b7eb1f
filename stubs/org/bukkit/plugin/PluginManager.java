// Stand-in (stubs/) for the Paper API, written for this plugin; not the real server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads plugins from their plugin.yml, enables and disables them, and passes events to the
 * handlers of enabled plugins in priority order.
 */
public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) {
    }

    /** Reads a plugin.yml from the classpath. */
    public Plugin loadPlugin(String pluginYml) {
        return loadPlugin(new Yaml().<Map<String, Object>>load(getClass().getResourceAsStream(pluginYml)));
    }

    /** Creates the main class with its description known, and takes its permissions' defaults. */
    @SuppressWarnings("unchecked")
    public Plugin loadPlugin(Map<String, Object> description) {
        JavaPlugin plugin = JavaPlugin.create(description);
        plugins.put(plugin.getName(), plugin);
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of());
        permissions.forEach((node, properties) -> permissionDefaults.put(node, String.valueOf(properties.get("default"))));
        return plugin;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Null for a node that no plugin.yml declares; a player then needs op. */
    public String getPermissionDefault(String node) {
        return permissionDefaults.get(node);
    }

    /** The command of an enabled plugin, by name. */
    public PluginCommand getCommand(String name) {
        for (JavaPlugin plugin : plugins.values()) {
            if (plugin.isEnabled() && plugin.getCommand(name) != null) return plugin.getCommand(name);
        }
        return null;
    }

    /** An error in onEnable is logged and leaves the plugin disabled. */
    public void enablePlugin(Plugin plugin) {
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (RuntimeException e) {
            ((JavaPlugin) plugin).getLogger().severe("Error occurred while enabling " + plugin.getName() + ": " + e);
            disablePlugin(plugin);
        }
    }

    /** Also ends the plugin's tasks and handlers. */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        ((JavaPlugin) plugin).setEnabled(false);
        Bukkit.getServer().getScheduler().cancelTasks(plugin);
        handlers.removeIf(handler -> handler.plugin() == plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method, annotation.priority()));
            }
        }
    }

    /** An exception in a handler is printed and the next handler still runs. */
    public void callEvent(Event event) {
        List<Handler> ordered = new ArrayList<>(handlers);
        ordered.sort(Comparator.comparing(Handler::priority));
        for (Handler handler : ordered) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin().getName());
                (e.getCause() != null ? e.getCause() : e).printStackTrace();
            }
        }
    }
}
