/*
 * Gives each of the two YAML files its own cached configuration, read from the plugin's data
 * folder on the first getConfig and kept until reloadConfig reads the file again. saveConfig
 * writes the cached values back, loading the file first if nothing was read yet, so changes made
 * through getConfig reach disk only after saveConfig.
 */
package me.lordefen.lottery;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/** config.yml holds the settings, lottery.yml the tickets. */
public enum Configs {
    Config("config.yml"),
    Lottery("lottery.yml");

    private final String fileName;
    private FileConfiguration config;

    Configs(String fileName) {
        this.fileName = fileName;
    }

    private File file() {
        // onEnable uses the files before main.plugin is set
        return new File(Bukkit.getPluginManager().getPlugin("Lottery").getDataFolder(), fileName);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(file());
    }

    public void saveConfig() {
        try {
            getConfig().save(file());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
