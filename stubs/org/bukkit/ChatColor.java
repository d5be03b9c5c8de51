// Stand-in for Bukkit's colour codes.
package org.bukkit;

public class ChatColor {
	/**
	 * A String here, not Bukkit's enum constant.
	 */
	public static final String GRAY = "\u00a77";

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(altColorChar + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
