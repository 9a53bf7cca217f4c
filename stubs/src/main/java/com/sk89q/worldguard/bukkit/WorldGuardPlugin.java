// Stand-in for WorldGuard (stubs/): the plug-in that keeps each world's regions.
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.protection.managers.RegionManager;

public class WorldGuardPlugin extends JavaPlugin {
	private final Map<World, RegionManager> gerenciadores = new HashMap<World, RegionManager>();

	public RegionManager getRegionManager(World mundo) {
		if (!gerenciadores.containsKey(mundo)) {
			gerenciadores.put(mundo, new RegionManager());
		}
		return gerenciadores.get(mundo);
	}
}
