// Stand-in for Bukkit's YAML configuration loader.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try (InputStream input = new FileInputStream(file)) {
			configuration.load(input);
		} catch (IOException e) {
			// A missing file reads as empty.
		}
		return configuration;
	}
}
