// Stand-in for the Bukkit server API (stubs/): a configuration read from and written to YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	// A missing file gives an empty configuration.
	public static YamlConfiguration loadConfiguration(File arquivo) {
		if (!arquivo.exists()) {
			return new YamlConfiguration();
		}
		try (InputStream entrada = new FileInputStream(arquivo)) {
			return loadConfiguration(entrada);
		} catch (IOException e) {
			// Bukkit logs a read failure and returns the empty configuration instead of throwing.
			throw new UncheckedIOException(e);
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream entrada) {
		YamlConfiguration configuracao = new YamlConfiguration();
		// Malformed YAML throws here, while Bukkit logs the error and returns an empty
		// configuration.
		Object lido = new Yaml().load(new InputStreamReader(entrada, StandardCharsets.UTF_8));
		if (lido instanceof Map) {
			ler(configuracao, (Map<?, ?>) lido);
		}
		return configuracao;
	}

	private static void ler(ConfigurationSection secao, Map<?, ?> mapa) {
		for (Map.Entry<?, ?> e : mapa.entrySet()) {
			Object valor = e.getValue();
			if (valor instanceof Map) {
				ConfigurationSection filha = new ConfigurationSection();
				ler(filha, (Map<?, ?>) valor);
				valor = filha;
			}
			secao.set(String.valueOf(e.getKey()), valor);
		}
	}

	private static Map<String, Object> escrever(ConfigurationSection secao) {
		Map<String, Object> mapa = new LinkedHashMap<String, Object>();
		for (String chave : secao.getKeys(false)) {
			Object valor = secao.get(chave);
			mapa.put(chave, valor instanceof ConfigurationSection ? escrever((ConfigurationSection) valor) : valor);
		}
		return mapa;
	}

	// Missing folders are created.
	public void save(File arquivo) throws IOException {
		DumperOptions opcoes = new DumperOptions();
		opcoes.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		arquivo.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(arquivo.toPath(), new Yaml(opcoes).dump(escrever(this)).getBytes(StandardCharsets.UTF_8));
	}
}
