// Stand-in for WorldGuard (stubs/): the player names of a region; each change is printed.
package com.sk89q.worldguard.domains;

import java.util.LinkedHashSet;
import java.util.Set;

public class DefaultDomain {
	private final String regiao;
	private final Set<String> jogadores = new LinkedHashSet<String>();

	public DefaultDomain(String regiao) {
		this.regiao = regiao;
	}

	public void addPlayer(String nome) {
		if (jogadores.add(nome)) {
			// WorldGuard itself prints nothing here.
			System.out.println("[WorldGuard] " + nome + " agora é membro de " + regiao);
		}
	}

	public void removePlayer(String nome) {
		if (jogadores.remove(nome)) {
			System.out.println("[WorldGuard] " + nome + " não é mais membro de " + regiao);
		}
	}
}
