// Bukkit API stand-in: the command that was typed, by its name in plugin.yml.
package org.bukkit.command;

public class Command {
    public final String name;

    public Command(String name) {
        this.name = name;
    }
}
