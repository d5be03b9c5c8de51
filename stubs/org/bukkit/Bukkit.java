// Stand-in for the Bukkit server: runs the plugin on lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	private static Map<String, Player> players;
	private static List<Listener> listeners;

	public static Bukkit getPluginManager() {
		return new Bukkit();
	}

	/**
	 * The plugin argument is ignored here, unlike Bukkit.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public static Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public static void main(String[] args) throws Exception {
		players = new LinkedHashMap<String, Player>();
		listeners = new ArrayList<Listener>();
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.dataFolder = new File("plugins", (String) description.get("name"));
		plugin.onEnable();
		CommandSender console = message -> System.out.println("[console] " + message);
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			String[] words = line.split(" +");
			if (words[0].isEmpty()) {
				continue;
			}
			if (words[0].equals("join")) {
				players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
			} else if (words.length > 1 && words[1].startsWith("/")) {
				CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
				String label = words[1].substring(1);
				if (!plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 2, words.length))) {
					sender.sendMessage(((Map<String, Map<String, String>>) description.get("commands")).get(label).get("usage").replace("<command>", label));
				}
			} else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(players.get(words[0]), line.substring(words[0].length()).trim());
				for (Listener listener : listeners) {
					for (Method method : listener.getClass().getMethods()) {
						if (method.isAnnotationPresent(EventHandler.class)) {
							// Every @EventHandler method gets the chat event whatever its
							// parameter type, unlike Bukkit, which matches handlers to the event
							// class.
							method.invoke(listener, event);
						}
					}
				}
				if (!event.isCancelled()) {
					for (Player player : players.values()) {
						// Sent to every online player in a fixed "<name> message" form.
						player.sendMessage("<" + words[0] + "> " + event.getMessage());
					}
				}
			}
		}
		plugin.onDisable();
	}
}
