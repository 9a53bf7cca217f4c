// Stand-in for the Bukkit server API (stubs/): only the colours SpotVip uses.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), GOLD('6'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e');

	private final char codigo;

	ChatColor(char codigo) {
		this.codigo = codigo;
	}

	@Override
	public String toString() {
		return "§" + codigo;
	}
}
