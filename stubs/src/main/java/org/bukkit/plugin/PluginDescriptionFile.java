// Bukkit API stand-in: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream in) {
        // Nothing is validated here, unlike Bukkit, which rejects a plugin.yml lacking name,
        // version or main.
        yaml = new Yaml().load(in);
    }

    public String getName() {
        return (String) yaml.get("name");
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public String getMain() {
        return (String) yaml.get("main");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) yaml.get("commands");
    }
}
