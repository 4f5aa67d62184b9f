// Bukkit API stand-in: a player of the stand-in server, whose messages and kick
// are printed.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    public boolean op;
    public final Set<String> permissions = new HashSet<>();
    private final String name;
    private final PrintStream out;
    private final Thread serverThread = Thread.currentThread();

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    // Operators have every permission, as on a server for permissions no plug-in declares.
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public void sendMessage(String message) {
        out.println("[to " + name + "] " + message);
    }

    // Only the server thread, which makes the players, may kick them.
    public void kickPlayer(String reason) {
        if (Thread.currentThread() != serverThread) {
            throw new IllegalStateException("kick off the server thread");
        }
        out.println(name + " kicked: " + reason);
    }
}
