// Stand-in for the Bukkit server API (stubs/): who sends a command.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String mensagem);

	boolean hasPermission(String permissao);

	boolean isOp();
}
