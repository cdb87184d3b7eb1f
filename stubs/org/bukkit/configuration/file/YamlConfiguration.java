// Stand-in (stubs/) for the Paper API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

/** YAML through SnakeYAML. A missing or unreadable file loads as an empty configuration. */
public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> map) { super(map); }

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            return new YamlConfiguration(new LinkedHashMap<>());
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        return new YamlConfiguration(stringKeys(new Yaml().load(reader)));
    }

    // Keys such as 0: under locations are read as numbers; paths address them as text.
    private static Map<String, Object> stringKeys(Object node) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (node instanceof Map) {
            ((Map<?, ?>) node).forEach((key, value) -> result.put(String.valueOf(key), value instanceof Map ? stringKeys(value) : value));
        }
        return result;
    }
}
