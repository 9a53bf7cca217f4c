// Stand-in for WorldGuard (stubs/): the regions of one world, by id.
package com.sk89q.worldguard.protection.managers;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {
	private final Map<String, ProtectedRegion> regioes = new HashMap<String, ProtectedRegion>();

	public void addRegion(ProtectedRegion regiao) {
		regioes.put(regiao.getId(), regiao);
	}

	public ProtectedRegion getRegion(String id) {
		return regioes.get(id);
	}
}
