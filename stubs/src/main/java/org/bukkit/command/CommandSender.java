// Bukkit API stand-in: who sent a command.
package org.bukkit.command;

public interface CommandSender {
    boolean isOp();

    void sendMessage(String message);
}
