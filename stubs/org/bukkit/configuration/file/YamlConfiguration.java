package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YamlConfiguration. */
public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        // Bukkit logs read errors other than a missing file; this stub drops them.
        try (FileReader in = new FileReader(file)) {
            Map<String, Object> values = new Yaml().load(in);
            config.root = values == null ? config.root : values;
        } catch (IOException e) {
            // a file not written yet reads as empty
        }
        return config;
    }
}
