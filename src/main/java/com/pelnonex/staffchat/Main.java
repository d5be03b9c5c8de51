/*
 * Runs a Bukkit plugin that lets players with the staffchat.use.* permission toggle into a private
 * staff channel. onEnable registers the class as its own listener and loads the config, writing
 * defaults to disk. Commands add or remove the sender in the shared Staff set. The async chat
 * handler reads that set, cancels matching messages and relays them only to permitted online
 * players. A reload subcommand replaces the shared configuration with a fresh read of config.yml.
 */
package com.pelnonex.staffchat;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	/**
	 * A concurrent set is used because the async chat event reads it off the main thread while
	 * commands change it.
	 */
	private Set<Player> Staff = ConcurrentHashMap.newKeySet();
	FileConfiguration configuration;
	File cfile;
	
	@Override
	public void onEnable() {
		System.out.println("(SC) is online");
		System.out.println("(SC) your up to date. No further update required");
		Bukkit.getPluginManager().registerEvents(this, this);
		
        this.configuration = getConfig();
        // With copyDefaults and saveConfig, keys from the bundled defaults that are missing on
        // disk get written, so later getString lookups find values.
        this.configuration.options().copyDefaults(true);
        saveConfig();
        // Kept so the reload subcommand can reread the same file that saveConfig wrote.
        this.cfile = new File(getDataFolder(), "config.yml");
	}
	
	@Override
	public void onDisable() {
		System.out.println("(SC) is closing. Good bye");
	}
	
	 @EventHandler
	  public void chat(AsyncPlayerChatEvent event) {
		 // Only senders who joined with /sc are intercepted. Cancelling stops the normal
		 // broadcast.
		 if (Staff.contains(event.getPlayer())) {
			 event.setCancelled(true);
			 for(Player p : Bukkit.getOnlinePlayers()) {
				 // Recipients are picked by permission, not membership, so permitted players see
				 // staff chat without joining.
				 if (p.hasPermission("staffchat.use.*")) {
					 String prefix = ChatColor.translateAlternateColorCodes('&', configuration.getString("chat_prefix"));
				 // For example, prefix "&c[SC]" and message "hi" give "[SC] Name » hi", with the
				 // arrow in gray.
				 p.sendMessage(prefix + " " + event.getPlayer().getDisplayName() + ChatColor.GRAY + " \u00bb" + " " +  event.getMessage());
			 }
		 }
	 }
	 }
	 
	 @Override
	  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		 if (!(sender instanceof Player)) {
		        sender.sendMessage("You can't do this through CONSOLE");
		        return true;
		    }
		    Player player = (Player)sender;
		    // A bare /sc from a permitted player joins the channel. Repeating it does not add the
		    // player again, but staffchat_in is still sent.
		    if (args.length == 0 && player.hasPermission("staffchat.use.*")) {
		      if (!Staff.contains(player)) {
		        player.sendMessage(ChatColor.translateAlternateColorCodes('&', configuration.getString("staffchat_join")));
		        Staff.add(player);
		        try {
		          System.out.print(Staff);
		        } catch (ArrayIndexOutOfBoundsException e) {
		          e.printStackTrace();
		        } 
		      } 
		      player.sendMessage(ChatColor.translateAlternateColorCodes('&', configuration.getString("staffchat_in")));
		      return true;
		    } 
		    // Returning false makes Bukkit show the command's usage text.
		    if (args.length == 0) {
		      return false;
		    }
		    // If the player is not a member, this falls through the later checks to the final
		    // false.
		    if (args[0].equalsIgnoreCase("leave") && Staff.contains(player)) {
		      player.sendMessage(ChatColor.translateAlternateColorCodes('&', configuration.getString("staffchat_leave")));
		      Staff.remove(player);
		      return true;
		    } 
		    if (args[0].equalsIgnoreCase("help") && player.hasPermission("staffchat.use.help")) {
		     player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8__________"));
		     player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&bCommands for staff chat"));
		     player.sendMessage(ChatColor.translateAlternateColorCodes('&', " "));
		     player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/sc &f(To join the staff chat)"));
		     player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/sc leave &f(To leave the staff chat)"));
		     player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/sc reload &f(To reload the config file)"));
		     player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8__________"));
		     player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&BSupport"));
		     player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/sc discord &f(Join my discord)"));
		     player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/sc info &f(If you want more information)"));
		     return true;
		   }
		    
		    // The info and discord subcommands need no permission.
		    if (args[0].equalsIgnoreCase("info")) {
		      player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b__________"));
		      player.sendMessage(ChatColor.translateAlternateColorCodes('&', " "));
		      player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&bMade by: &eSampleAuthor"));
		      player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&bVersion 1.0"));
		      player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&bGet support: https://support.example/invite"));
		      return true;
		    } 
		    if (args[0].equalsIgnoreCase("discord")) {
		      player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&bGet support: https://support.example/invite"));
		      return true;
		    } 
		    if (args[0].equalsIgnoreCase("reload") && player.hasPermission("staffchat.use.reload")) {
		      // The configuration is rebuilt from disk. setDefaults restores the bundled
		      // fallbacks, so keys deleted from the file still resolve.
		      this.configuration = YamlConfiguration.loadConfiguration(this.cfile);
		      this.configuration.setDefaults(getConfig().getDefaults());
		      player.sendMessage(ChatColor.translateAlternateColorCodes('&', configuration.getString("staffchat_reload")));
		      return true;
		    } 
		    // Unknown subcommands, and permitted ones the player lacks rights for, end here.
		    return false;
		  }
}
