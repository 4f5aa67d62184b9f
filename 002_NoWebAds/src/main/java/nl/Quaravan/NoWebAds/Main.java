/*
 * Filters chat for a Bukkit server by cancelling messages from non-operator players that contain
 * web-address, domain-ending or e-mail fragments. When a message is cancelled, the configuration
 * decides whether to warn or kick, and the attempt is always logged. onEnable writes the default
 * configuration and registers this class as its own chat listener, and onPlayerChat reads the
 * warnmsg and kick switches on each filtered message. A nowebads command reports the plugin
 * version to operators.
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

public class Main extends JavaPlugin implements Listener{

    /**
     * Shared server logger used for the enable, disable and advertising log lines.
     */
    public final Logger logger = Logger.getLogger("Minecraft");
    public static Main plugin;

    /**
     * The reset code at the end means text appended after the prefix starts with no leftover
     * colour.
     */
    public static String prefix = ChatColor.RED + "[" + ChatColor.GRAY + "NoWebAds" + ChatColor.RED + "]:" + " " + ChatColor.RESET;

    /**
     * Points at config.yml in the plugin data folder; the shown code only assigns it.
     */
    File cfile;
    FileConfiguration config;

    @Override
    public void onEnable() {
        PluginDescriptionFile pdf = this.getDescription();
        logger.info("[" + pdf.getName() + "]" + " is Enabled...");
        this.config = getConfig();
        // With copyDefaults on, saveConfig writes default keys into config.yml that are not yet
        // present and keeps values already set there.
        this.config.options().copyDefaults(true);
        saveConfig();
        this.cfile = new File(this.getDataFolder(), "config.yml");
        // Without this registration onPlayerChat is never called and no message is filtered.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
        PluginDescriptionFile pdf = this.getDescription();
        logger.info("[" + pdf.getName() + "]" + " is Disabled...");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        PluginDescriptionFile pdf = this.getDescription();
        // The braceless if covers the whole if/else below, so other labels get no reply.
        if(label.equalsIgnoreCase("nowebads"))
        if(sender.isOp()) {
            sender.sendMessage(prefix + ChatColor.GRAY + "The current version is: " + ChatColor.RED + pdf.getVersion());
        }else{
        	sender.sendMessage(prefix + ChatColor.RED + "No permission.");
        	
        }
		// Returning true for every label keeps Bukkit from sending the command's usage text.
		return true;

   }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent evt){
        // Non-op players may not send anything that looks like a link, domain or e-mail address
        if(!evt.getPlayer().isOp() && evt.getMessage().contains("www.") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains("http") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains("http:") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains("https:") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".com") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".nl") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".org") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".net") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".co.uk") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".be") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".sshweb.in") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".tk") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".pl") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".de") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".info") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains("hotmail.") ||
                //Email stuff
                !evt.getPlayer().isOp() && evt.getMessage().contains("@gmail") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains("@hotmail") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains("@quicknet") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".fr") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".es") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".wiki") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains("play.") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains("otherserver.example") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".biz") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".edu") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".html") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".php") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".in") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".ink") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".eu") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".fsf") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".csb") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".ru") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".blog") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".inc") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".music") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".movie") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".art") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".design") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".llc") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".book") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".shop") ||
                !evt.getPlayer().isOp() && evt.getMessage().contains(".home")){
                // Cancelling stops the message from reaching other players.
                evt.setCancelled(true);
            // A missing warnmsg key counts as true, so the warning is sent unless it is switched
            // off explicitly.
            if(getConfig().getBoolean("warnmsg", true)){
                evt.getPlayer().sendMessage(prefix + ChatColor.RED + "You may not advertise on this server!");
            }
            if(getConfig().getBoolean("kick", true)){
                // The kick is handed to the main server thread through the scheduler because this
                // chat handler may run on an asynchronous thread.
                Bukkit.getScheduler().runTask(this, () -> evt.getPlayer().kickPlayer("[NoWebAds] Do not advertise again!"));
            }
                // Logged whether or not a warning or kick happened.
                logger.info("[NoWebAds] The player: " + evt.getPlayer().getName() + ", wanted to advertise!");
        }else {
                // The message passed the filter, and for operators or holders of nwa.admin the
                // event is explicitly uncancelled, undoing a cancel set by a listener that ran
                // earlier.
                if(evt.getPlayer().isOp() || evt.getPlayer().hasPermission("nwa.admin")) {
                    evt.setCancelled(false);
                }
        }
    }
}
