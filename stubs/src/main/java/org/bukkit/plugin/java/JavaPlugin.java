// Stand-in for the Bukkit server API (stubs/): the base of a plug-in, given its server and data folder at load.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server servidor;
	private File pastaDeDados;
	private FileConfiguration configuracao;

	/**
	 * Bukkit's JavaPlugin has no such method; the stub server calls it to hand over the server and
	 * data folder.
	 */
	public void carregar(Server servidor, File pastaDeDados) {
		this.servidor = servidor;
		this.pastaDeDados = pastaDeDados;
	}

	public Server getServer() {
		return servidor;
	}

	public File getDataFolder() {
		return pastaDeDados;
	}

	// The plug-in's bundled resources, or null.
	public InputStream getResource(String nome) {
		return getClass().getClassLoader().getResourceAsStream(nome);
	}

	public void saveDefaultConfig() {
		File arquivo = new File(pastaDeDados, "config.yml");
		if (arquivo.exists()) {
			return;
		}
		arquivo.getParentFile().mkdirs();
		try (InputStream entrada = getResource("config.yml")) {
			Files.copy(entrada, arquivo.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// The data folder's config.yml, with the bundled one as defaults.
	public FileConfiguration getConfig() {
		if (configuracao == null) {
			configuracao = YamlConfiguration.loadConfiguration(new File(pastaDeDados, "config.yml"));
			InputStream padrao = getResource("config.yml");
			if (padrao != null) {
				configuracao.setDefaults(YamlConfiguration.loadConfiguration(padrao));
			}
		}
		return configuracao;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}
}
