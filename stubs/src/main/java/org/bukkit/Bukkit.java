// Bukkit API stand-in: gives plug-ins the running server, which also schedules tasks.
package org.bukkit;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Server getScheduler() {
        return server;
    }
}
