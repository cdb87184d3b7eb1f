// Stand-in (stubs/) for the Paper API.
package org.bukkit.configuration;

import java.util.*;

/** Nested maps addressed by dotted paths. Getters without a default of their own use the defaults. */
public class ConfigurationSection {
    protected final Map<String, Object> map;
    protected ConfigurationSection defaults;

    public ConfigurationSection(Map<String, Object> map) { this.map = map; }
    /** With useDefaults, a missing path falls back to the defaults' value. */
    private Object get(String path, boolean useDefaults) {
        Object node = map;
        for (String part : path.split("\\.")) node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        return node == null && useDefaults && defaults != null ? defaults.get(path, true) : node;
    }

    private static Number number(Object value, Number def) { return value instanceof Number ? (Number) value : def; }
    public String getString(String path) { return Objects.toString(get(path, true), null); }
    public String getString(String path, String def) { return Objects.toString(get(path, false), def); }
    public int getInt(String path) { return number(get(path, true), 0).intValue(); }
    public int getInt(String path, int def) { return number(get(path, false), def).intValue(); }
    public double getDouble(String path) { return number(get(path, true), 0).doubleValue(); }
    /** The first level only: nothing asks for deep keys. */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(map.keySet()); }
    public Map<String, Object> getValues(boolean deep) { return new LinkedHashMap<>(map); }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path, true);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    /** Makes the sections on the way; null removes the path. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> node = map;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = node.get(parts[i]);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new LinkedHashMap<String, Object>();
                node.put(parts[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(parts[parts.length - 1]);
        } else {
            node.put(parts[parts.length - 1], value);
        }
    }
}
