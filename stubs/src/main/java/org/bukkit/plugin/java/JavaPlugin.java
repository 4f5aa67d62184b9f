// Bukkit API stand-in: the base of a plug-in's main class, given its description
// and data folder by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;

    public void init(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    // config.yml in the data folder, over the config.yml in the plug-in's jar as defaults.
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getClassLoader().getResource("config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save();
    }
}
