// Stand-in for the game server (org.bukkit API).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file of flat keys. */
public class YamlConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				Map<Object, Object> m = new Yaml().load(in);
				if (m != null) {
					m.forEach((k, v) -> c.values.put(String.valueOf(k), v));
				}
			} catch (IOException e) { e.printStackTrace(); }
		}
		return c;
	}

	public void save(File file) throws IOException {
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// The parent folder must already exist here, while Bukkit's save creates missing parent
		// folders.
		try (Writer w = new FileWriter(file)) {
			new Yaml(o).dump(values, w);
		}
	}

	public boolean contains(String key) { return values.containsKey(key); }

	public Object get(String key) { return values.get(key); }

	/** A null value removes the key. */
	public void set(String key, Object value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	public String getString(String key) {
		Object v = values.get(key);
		return v == null ? null : v.toString();
	}

	public int getInt(String key) {
		Object v = values.get(key);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public boolean getBoolean(String key) { return Boolean.TRUE.equals(values.get(key)); }

	public List<String> getStringList(String key) {
		List<String> list = new ArrayList<>();
		if (values.get(key) instanceof List) {
			for (Object o : (List<?>) values.get(key)) { list.add(String.valueOf(o)); }
		}
		return list;
	}
}
