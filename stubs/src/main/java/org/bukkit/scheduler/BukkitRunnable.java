// Stand-in for the Bukkit server API (stubs/): a task the server runs on its timer, one tick being 50 ms, never while a command runs.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskTimer(Plugin plugin, long atraso, long periodo) {
		plugin.getServer().agendar(this, atraso, periodo);
	}
}
