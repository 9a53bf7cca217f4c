// Stand-in for the Bukkit server API (stubs/): the server's plug-ins by name.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();

	public void registrar(String nome, Plugin plugin) {
		plugins.put(nome, plugin);
	}

	public Plugin getPlugin(String nome) {
		return plugins.get(nome);
	}
}
