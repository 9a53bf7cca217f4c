// Stand-in for the Bukkit server API (stubs/): a configuration kept in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	public abstract void save(File arquivo) throws IOException;

	// Values missing from this file are read from the defaults.
	public void setDefaults(ConfigurationSection padroes) {
		this.padroes = padroes;
	}
}
