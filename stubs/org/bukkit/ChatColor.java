// Stand-in for Bukkit's ChatColor: only the colours and the method that econWarp calls.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	DARK_GREEN('2'), GREEN('a'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return Pattern.compile(Pattern.quote("" + altColorChar) + "([0-9a-fk-orx])", Pattern.CASE_INSENSITIVE)
				.matcher(text).replaceAll(m -> "\u00a7" + m.group(1).toLowerCase());
	}
}
