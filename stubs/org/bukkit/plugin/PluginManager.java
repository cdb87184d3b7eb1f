// Stand-in (stubs/) for the Paper API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Loads, enables and disables plugins, and hands events to their handlers by priority. */
public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) { }
    /** From a plugin.yml on the classpath. */
    public Plugin loadPlugin(String pluginYml) {
        return loadPlugin(new Yaml().<Map<String, Object>>load(getClass().getResourceAsStream(pluginYml)));
    }

    public Plugin loadPlugin(Map<String, Object> description) {
        JavaPlugin plugin = JavaPlugin.create(description);
        plugins.put(plugin.getName(), plugin);
        ((Map<?, ?>) description.getOrDefault("permissions", Map.of())).forEach((node, properties) ->
                permissionDefaults.put((String) node, String.valueOf(((Map<?, ?>) properties).get("default"))));
        return plugin;
    }

    public Plugin getPlugin(String name) { return plugins.get(name); }
    /** Null for a node no plugin.yml declares: only ops have it. */
    public String getPermissionDefault(String node) { return permissionDefaults.get(node); }

    public Command getCommand(String name) {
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

    /** Its tasks and handlers end with it. */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        ((JavaPlugin) plugin).setEnabled(false);
        Bukkit.getServer().getScheduler().cancelTasks(plugin);
        handlers.removeIf(handler -> handler.plugin() == plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods count here, and a disabled plugin may register; Paper also picks up
        // non-public handler methods and refuses a plugin that is not enabled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null) handlers.add(new Handler(plugin, listener, method, annotation.priority()));
        }
    }

    /** A handler's exception is printed and the next handler still runs. */
    public void callEvent(Event event) {
        List<Handler> ordered = new ArrayList<>(handlers);
        ordered.sort(Comparator.comparing(Handler::priority));
        for (Handler handler : ordered) {
            // Cancelled events still reach every later handler, as in Paper for handlers without
            // ignoreCancelled, which this stub's annotation does not offer.
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (ReflectiveOperationException e) {
                System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin().getName());
                (e.getCause() == null ? e : e.getCause()).printStackTrace();
            }
        }
    }
}
