// Stand-in for a Bukkit server, run from the console: loads one plug-in jar, enables it, and
// plays typed lines to it as players' chat and commands, printing what players are sent.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private final PrintStream out;
    private final JavaPlugin plugin;

    // Loads the plug-in in jar (a jar or a folder of classes), with its data in folder/plugins/<name>.
    public Server(File jar, File folder, PrintStream out) throws Exception {
        this.out = out;
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        new Server(new File(args[0]), new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    // Runs task on the server thread after the current line.
    public void runTask(JavaPlugin plugin, Runnable task) {
        tasks.add(task);
    }

    // Enables the plug-in, reads "op NAME", "perm NAME PERMISSION" and "chat NAME TEXT" lines
    // until "stop" or the end of input, then disables it.
    public void run(BufferedReader in) throws Exception {
        plugin.onEnable();
        String line;
        while ((line = in.readLine()) != null && !line.equals("stop")) {
            String[] words = line.split(" ", 3);
            switch (words[0]) {
                case "op" -> player(words[1]).op = true;
                case "perm" -> player(words[1]).permissions.add(words[2]);
                case "chat" -> chat(player(words[1]), words[2]);
            }
            tasks.forEach(Runnable::run);
            tasks.clear();
        }
        plugin.onDisable();
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, key -> new Player(key, out));
    }

    private void chat(Player player, String text) throws Exception {
        if (!text.startsWith("/")) {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
            Thread thread = new Thread(() -> pluginManager.callEvent(event));
            thread.start();
            thread.join();
            if (!event.isCancelled()) {
                out.println("<" + player.getName() + "> " + text);
            }
            return;
        }
        String[] words = text.substring(1).split(" ");
        for (Map.Entry<String, Map<String, Object>> command : plugin.getDescription().getCommands().entrySet()) {
            if (command.getKey().equalsIgnoreCase(words[0])
                    && !plugin.onCommand(player, new Command(command.getKey()), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                player.sendMessage(((String) command.getValue().get("usage")).replace("<command>", words[0]));
            }
        }
    }
}
