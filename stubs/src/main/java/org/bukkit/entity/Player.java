// Stand-in for the Bukkit server API (stubs/): the player logged in on the stand-in server.
// What he receives is printed; an op has every permission, as undeclared permissions default to op.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String nome;
	private final boolean op;
	private final Collection<String> permissoes;

	public Player(String nome, boolean op, Collection<String> permissoes) {
		this.nome = nome;
		this.op = op;
		this.permissoes = permissoes;
	}

	public String getName() {
		return nome;
	}

	public void sendMessage(String mensagem) {
		System.out.println("[" + nome + "] " + mensagem);
	}

	public boolean hasPermission(String permissao) {
		return op || permissoes.contains(permissao);
	}

	public boolean isOp() {
		return op;
	}
}
