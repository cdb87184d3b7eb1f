// Stand-in (stubs/) for the Paper API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.Plugin;

/**
 * A plugin as the server loads it: name, data folder (plugins/NAME) and commands come from the
 * description it is created with, before its own field initialisers run.
 */
public abstract class JavaPlugin implements Plugin {
    private static final ThreadLocal<Map<String, Object>> LOADING = new ThreadLocal<>();
    private final Map<String, Object> description = LOADING.get();
    private final String name = (String) description.get("name");
    private final Server server = Bukkit.getServer();
    private final File dataFolder = new File(server.getPluginsFolder(), name);
    private final Map<String, Command> commands = new HashMap<>();
    private final Logger logger = new Logger(name, null) {
        @Override
        public void log(LogRecord record) { System.out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage()); }
    };
    private FileConfiguration config;
    private boolean enabled;

    protected JavaPlugin() {
        ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet().forEach(c -> commands.put((String) c, new Command()));
    }

    public static JavaPlugin create(Map<String, Object> description) {
        LOADING.set(description);
        try {
            return (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot load " + description.get("name"), e);
        } finally {
            LOADING.remove();
        }
    }

    public void onEnable() { }
    public void onDisable() { }
    @Override
    public String getName() { return name; }
    @Override
    public boolean isEnabled() { return enabled; }
    public Server getServer() { return server; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }
    /** Null for a command that plugin.yml does not declare. */
    public Command getCommand(String command) { return commands.get(command); }
    /** Runs onEnable or onDisable when the state changes. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** config.yml of the data folder, with the jar's config.yml as its defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getClass().getResourceAsStream("/config.yml");
        if (defaults != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    /** Copies a resource of the jar into the data folder; an existing file stays unless replace. */
    public void saveResource(String path, boolean replace) {
        File out = new File(dataFolder, path);
        try (InputStream in = getClass().getResourceAsStream("/" + path)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
            if (out.exists() && !replace) return;
            out.getParentFile().mkdirs();
            Files.write(out.toPath(), in.readAllBytes());
        } catch (IOException e) {
            logger.severe("Could not save " + path + ": " + e);
        }
    }
}
