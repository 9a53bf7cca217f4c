// Stand-in for WorldGuard (stubs/): a region and its members.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.domains.DefaultDomain;

public class ProtectedRegion {
	private final String id;
	private final DefaultDomain membros;

	public ProtectedRegion(String id) {
		this.id = id;
		this.membros = new DefaultDomain(id);
	}

	public String getId() {
		return id;
	}

	public DefaultDomain getMembers() {
		return membros;
	}
}
