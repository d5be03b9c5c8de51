// Stand-in for Bukkit's configuration, saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;

	public void load(InputStream input) {
		Map<String, Object> loaded = new Yaml().load(input);
		if (loaded != null) {
			values.putAll(loaded);
		}
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfiguration getDefaults() {
		return defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if (copy) {
			for (Map.Entry<String, Object> entry : defaults.values.entrySet()) {
				values.putIfAbsent(entry.getKey(), entry.getValue());
			}
		}
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value != null ? value.toString() : defaults != null ? defaults.getString(path) : null;
	}

	public void save(File file) {
		file.getParentFile().mkdirs();
		try (Writer writer = new FileWriter(file)) {
			writer.write(new Yaml().dumpAsMap(values));
		} catch (IOException e) {
			// Write errors are printed and swallowed here, whereas Bukkit's save throws
			// IOException.
			e.printStackTrace();
		}
	}
}
