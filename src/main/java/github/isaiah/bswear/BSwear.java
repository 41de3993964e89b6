/*
 * Filters player chat against a "words" list kept in the plugin config, and lets permitted senders
 * add or remove entries with the bswear command. Enabling registers three permissions, writes the
 * default config and registers the plugin as its own chat listener. The chat handler normalises
 * each message and cancels it when any listed word appears inside it, unless the player holds the
 * bypass or ignore permission. The command handler edits and saves that same list, so a change
 * applies from the next chat message. Both handlers are synchronized on the plugin instance, so a
 * chat check and a list edit never interleave.
 */
package github.isaiah.bswear;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class BSwear extends JavaPlugin implements Listener {

    public static final Permission BYPASS_PERM = new Permission("BSwear.bypass");
    public static final Permission IGNORE_PERM = new Permission("BSwear.ignore");
    public static final Permission ADD_PERM = new Permission("BSwear.add");

    /**
     * Ending with bold means text appended after the prefix shows as bold aqua unless it sets its
     * own colour.
     */
    public static final String PREFIX = ChatColor.AQUA + "BSwear" + ChatColor.DARK_GREEN + " >> " + ChatColor.AQUA + ChatColor.BOLD;

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().addPermission(BYPASS_PERM);
        Bukkit.getPluginManager().addPermission(IGNORE_PERM);
        Bukkit.getPluginManager().addPermission(ADD_PERM);
        // Copies the bundled config only when no config file exists yet, so the word list read
        // below comes from disk.
        saveDefaultConfig();
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public synchronized void onSwear(AsyncPlayerChatEvent e) {
        final Player player = e.getPlayer();
        if (player.hasPermission(BYPASS_PERM)) {
        	// Bypassing
            return;
        }
        // Lowercasing and removing spaces makes "B a D" contain "bad"; added words are normalised
        // the same way so the two line up.
        final String message = e.getMessage().toLowerCase().replace(" ", "");
        // The list is read afresh for every message, and each matching word sends its own warning,
        // so two listed words in one message give two warnings.
        for (String word : getConfig().getStringList("words")) {
            if (message.contains(word)) {
                // Players with the ignore permission are only warned, not blocked
                if (!player.hasPermission(IGNORE_PERM))
                    e.setCancelled(true);
                player.sendMessage(PREFIX + "Don't use that swear word!");
            }
        }
    }

    @Override
    public synchronized boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("bswear")) {
            if (args.length == 0) {
                sender.sendMessage(PREFIX + "BSwear 2.0 is a Bukkit anti-swearing plugin.");
                sender.sendMessage(PREFIX + "GitHub: code.example/chatfilter/project");
            } else {
	            // Only subcommands need the permission; bare /bswear info is shown to every
	            // sender.
	            if (sender.hasPermission(ADD_PERM)) {
	                if (args.length == 2 && args[0].equalsIgnoreCase("add")) {
	                    List<String> words = getConfig().getStringList("words");
	                    final String phrase = args[1].toLowerCase().replace(" ", "");
	                    if (!words.contains(phrase)) {
	                        words.add(phrase);
	                        // The list must be set back and saved, since editing the returned list
	                        // alone leaves the stored config unchanged.
	                        getConfig().set("words", words);
	                        saveConfig();
	                        sender.sendMessage(PREFIX + ChatColor.GREEN + ChatColor.BOLD + "This word is now blocked!");
	                    } else {
	                        sender.sendMessage(PREFIX + ChatColor.RED + ChatColor.BOLD + "This word is already blocked!");
	                    }
	                } else if (args.length == 2 && args[0].equalsIgnoreCase("remove")) {
	                    List<String> words = getConfig().getStringList("words");
	                    final String phrase = args[1].toLowerCase().replace(" ", "");
	                    if (words.contains(phrase)) {
	                        words.remove(phrase);
	                        getConfig().set("words", words);
	                        saveConfig();
	                        sender.sendMessage(PREFIX + ChatColor.GREEN + ChatColor.BOLD + "This word is no longer blocked!");
	                    } else {
	                        sender.sendMessage(PREFIX + ChatColor.RED + ChatColor.BOLD + "This word is not blocked!");
	                    }
	                } else {
	                    sender.sendMessage(PREFIX + ChatColor.RED + ChatColor.BOLD + "Usage: /bswear <add/remove> <word>");
	                }
	            } else {
	                sender.sendMessage(PREFIX + ChatColor.RED + ChatColor.BOLD + "You don't have permission!");
	            }
            }
        }
        // Returning true in every case stops Bukkit from printing its own usage text; bad
        // arguments get the message above instead.
        return true;
    }

}
