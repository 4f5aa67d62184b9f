/*
 * Blocks chat messages that look like web or server addresses. On enable it writes the default
 * config and registers itself as an event listener, so onPlayerChat sees every chat event. A
 * player without nwa.bypass whose message holds any listed fragment has the message cancelled, may
 * be warned and kicked depending on the "warnmsg" and "kick" config keys, and is logged. The
 * nowebads command tells operators the plugin version.
 */
package nl.Quaravan.NoWebAds;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	// Get the console.
	public final Logger logger = Logger.getLogger("Minecraft");
	public static Main plugin = null;
	// Set the prefix.
	public static String prefix = ChatColor.RED + "[" + ChatColor.GRAY + "NoWebAds" + ChatColor.RED + "]:" + " " + ChatColor.RESET;
	File cfile;
	FileConfiguration config;
	
	// Get config.yml.
	public void onEnable() {
		PluginDescriptionFile pdf = this.getDescription();
		logger.info("[" + pdf.getName() + "]" + " is Enabled...");
		
		// copyDefaults(true) followed by saveConfig writes the bundled defaults into config.yml,
		// so keys missing from the file are filled in before the chat handler reads them.
		config = getConfig();
		config.options().copyDefaults(true);
		saveConfig();
		cfile = new File(getDataFolder(), "config.yml");
		// Without this registration onPlayerChat never receives events and no chat is filtered.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	
	public void onDisable() {
		PluginDescriptionFile pdf = this.getDescription();
		logger.info("[" + pdf.getName() + "]" + " is Disabled...");
	}
	
	// Target the command.
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		PluginDescriptionFile pdf = this.getDescription();
		// Matches on the typed label, so any other label skips both messages but still returns
		// true below, and Bukkit shows no usage text.
		if (label.equalsIgnoreCase("nowebads")) {
	    		if (sender.isOp()) {
	    			sender.sendMessage(prefix + ChatColor.GRAY + "The current version is: " + ChatColor.RED + pdf.getVersion());
	    		} else {
	    			sender.sendMessage(prefix + ChatColor.RED + "No permission.");
	    		}
		}
    		return true;
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent evt) {
		if (!evt.getPlayer().hasPermission("nwa.bypass")) {
			// A plain case-sensitive substring test: "PLAY.x" passes, while "hello.inside" is
			// blocked because it contains ".in".
			if (evt.getMessage().contains("www.") || evt.getMessage().contains("http") || evt.getMessage().contains("http:") || evt.getMessage().contains("https:")  || evt.getMessage().contains(".com") || evt.getMessage().contains(".nl") || evt.getMessage().contains(".org") || evt.getMessage().contains(".net") || evt.getMessage().contains(".co.uk") || evt.getMessage().contains(".be") || evt.getMessage().contains(".sshweb.in") || evt.getMessage().contains(".tk") || evt.getMessage().contains(".pl") || evt.getMessage().contains(".de") || evt.getMessage().contains(".info") || evt.getMessage().contains(".fr") || evt.getMessage().contains(".es") || evt.getMessage().contains(".wiki") || evt.getMessage().contains("play.") || evt.getMessage().contains("samplegames.example") || evt.getMessage().contains(".biz") || evt.getMessage().contains(".edu") || evt.getMessage().contains(".html") || evt.getMessage().contains(".php") || evt.getMessage().contains(".in") || evt.getMessage().contains(".ink") || evt.getMessage().contains(".eu") || evt.getMessage().contains(".fsf") || evt.getMessage().contains(".csb") || evt.getMessage().contains(".ru") || evt.getMessage().contains(".blog") || evt.getMessage().contains(".inc") || evt.getMessage().contains(".music") || evt.getMessage().contains(".movie") || evt.getMessage().contains(".art") || evt.getMessage().contains(".design") || evt.getMessage().contains(".llc") || evt.getMessage().contains(".book") || evt.getMessage().contains(".tv") || evt.getMessage().contains(".shop") || evt.getMessage().contains(".home")) {
				evt.setCancelled(true);
				// Both flags default to true when the key is absent from the config.
				if (getConfig().getBoolean("warnmsg", true)) {
					evt.getPlayer().sendMessage(prefix + ChatColor.RED + "You may not advertise on this server!");
				}
				if (getConfig().getBoolean("kick", true)) {
					// This chat event may be delivered off the main server thread, so the kick is
					// handed to the scheduler to run on the server thread.
					Bukkit.getScheduler().runTask(this, () -> evt.getPlayer().kickPlayer("[NoWebAds] Do not advertise again!"));
				}
			logger.info("[NoWebAds] The player: " + evt.getPlayer().getName() + ", wanted to advertise!");
			}
		} else {
			if (evt.getPlayer().isOp() || evt.getPlayer().hasPermission("nwa.bypass")) {
				// Clears a cancel that a listener running earlier may have set.
				evt.setCancelled(false);
			}
		}
	}
	
}
