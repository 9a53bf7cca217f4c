// Stand-in for the Bukkit server API (stubs/): a section of a YAML file, read and written by dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String, Object> valores = new LinkedHashMap<String, Object>();
	protected ConfigurationSection padroes;

	public Object get(String caminho) {
		String[] partes = caminho.split("\\.");
		ConfigurationSection secao = this;
		for (int i = 0; i < partes.length - 1 && secao != null; i++) {
			Object o = secao.valores.get(partes[i]);
			secao = o instanceof ConfigurationSection ? (ConfigurationSection) o : null;
		}
		Object valor = secao == null ? null : secao.valores.get(partes[partes.length - 1]);
		return valor == null && padroes != null ? padroes.get(caminho) : valor;
	}

	// null deletes the entry and keeps the section that held it.
	public void set(String caminho, Object valor) {
		String[] partes = caminho.split("\\.");
		ConfigurationSection secao = this;
		for (int i = 0; i < partes.length - 1; i++) {
			Object o = secao.valores.get(partes[i]);
			if (!(o instanceof ConfigurationSection)) {
				if (valor == null) {
					return;
				}
				o = new ConfigurationSection();
				secao.valores.put(partes[i], o);
			}
			secao = (ConfigurationSection) o;
		}
		if (valor == null) {
			secao.valores.remove(partes[partes.length - 1]);
		} else {
			secao.valores.put(partes[partes.length - 1], valor);
		}
	}

	public boolean contains(String caminho) {
		return get(caminho) != null;
	}

	public String getString(String caminho) {
		Object valor = get(caminho);
		return valor == null ? null : valor.toString();
	}

	public int getInt(String caminho) {
		Object valor = get(caminho);
		return valor instanceof Number ? ((Number) valor).intValue() : 0;
	}

	public boolean getBoolean(String caminho) {
		return Boolean.TRUE.equals(get(caminho));
	}

	/**
	 * Every element is turned into text here, nulls and nested values included, while Bukkit's
	 * getStringList keeps only strings and simple values such as numbers and booleans.
	 */
	public List<String> getStringList(String caminho) {
		List<String> lista = new ArrayList<String>();
		Object valor = get(caminho);
		if (valor instanceof List) {
			for (Object o : (List<?>) valor) {
				lista.add(String.valueOf(o));
			}
		}
		return lista;
	}

	public ConfigurationSection getConfigurationSection(String caminho) {
		Object valor = get(caminho);
		return valor instanceof ConfigurationSection ? (ConfigurationSection) valor : null;
	}

	// Only the keys of this section, in file order; SpotVip never asks for deep keys.
	public Set<String> getKeys(boolean profundo) {
		return new LinkedHashSet<String>(valores.keySet());
	}
}
