// Bukkit API stand-in: the colours NoWebAds uses, each written as its colour code.
package org.bukkit;

public enum ChatColor {
    RED('c'), GRAY('7'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
