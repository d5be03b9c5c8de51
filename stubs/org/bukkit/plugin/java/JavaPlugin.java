// Stand-in for Bukkit's plugin base class.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
	/**
	 * A public field the stub server sets; Bukkit keeps the data folder private.
	 */
	public File dataFolder;
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			FileConfiguration defaults = new YamlConfiguration();
			defaults.load(getClass().getResourceAsStream("/config.yml"));
			config.setDefaults(defaults);
		}
		return config;
	}

	public void saveConfig() {
		config.save(new File(dataFolder, "config.yml"));
	}
}
