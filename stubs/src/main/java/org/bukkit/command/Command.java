// Stand-in for the Bukkit server API (stubs/): a command declared in plugin.yml.
package org.bukkit.command;

public class Command {
	private final String nome;

	public Command(String nome) {
		this.nome = nome;
	}

	public String getName() {
		return nome;
	}
}
