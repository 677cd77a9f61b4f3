// Stand-in for Bukkit's YAML configuration, on SnakeYAML; getConfigurationSection and options() hand out configurations too.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	final Map<String, Object> map;
	YamlConfiguration defaults;
	boolean copyDefaults;

	YamlConfiguration(Map<String, Object> map) {
		this.map = map;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		Object o = new Yaml().load(reader);
		return new YamlConfiguration(o instanceof Map ? strings((Map<?, ?>) o) : new LinkedHashMap<String, Object>());
	}

	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) return new YamlConfiguration(new LinkedHashMap<String, Object>());
		try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			return loadConfiguration(r);
		} catch (IOException e) {
			// A read failure throws here, where Bukkit logs it and returns an empty configuration.
			throw new UncheckedIOException(e);
		}
	}

	static Map<String, Object> strings(Map<?, ?> m) {
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : m.entrySet()) {
			s.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? strings((Map<?, ?>) e.getValue()) : e.getValue());
		}
		return s;
	}

	Object get(String path) {
		Object o = map;
		for (String key : path.split("\\.")) o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		return o == null && defaults != null ? defaults.get(path) : o;
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null || o instanceof Map ? null : o.toString();
	}

	public int getInt(String path) {
		Object o = get(path);
		if (o instanceof Number) return ((Number) o).intValue();
		try {
			return Integer.parseInt(String.valueOf(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object o = get(path);
		if (o instanceof List) {
			for (Object i : (List<?>) o) list.add(String.valueOf(i));
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public YamlConfiguration getConfigurationSection(String path) {
		Object o = get(path);
		// The section gets no defaults, so its reads do not fall back to them as Bukkit's sections
		// do.
		return o instanceof Map ? new YamlConfiguration((Map<String, Object>) o) : null;
	}

	public Set<String> getKeys(boolean deep) {
		// The deep flag and the defaults are ignored, so only the file's own top-level keys come
		// back, unlike Bukkit's nested paths for deep = true.
		return new LinkedHashSet<String>(map.keySet());
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> m = map;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(m.get(keys[i]) instanceof Map)) m.put(keys[i], new LinkedHashMap<String, Object>());
			m = (Map<String, Object>) m.get(keys[i]);
		}
		if (value == null) m.remove(keys[keys.length - 1]);
		else m.put(keys[keys.length - 1], value);
	}

	public void setDefaults(YamlConfiguration defaults) {
		this.defaults = defaults;
	}

	public YamlConfiguration options() {
		return this;
	}

	public YamlConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	@SuppressWarnings("unchecked")
	static void merge(Map<String, Object> to, Map<String, Object> from) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			Object o = to.get(e.getKey());
			if (o == null) to.put(e.getKey(), e.getValue());
			else if (o instanceof Map && e.getValue() instanceof Map) merge((Map<String, Object>) o, (Map<String, Object>) e.getValue());
		}
	}

	public void save(File file) throws IOException {
		if (copyDefaults && defaults != null) merge(map, defaults.map);
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, w);
		}
	}
}
