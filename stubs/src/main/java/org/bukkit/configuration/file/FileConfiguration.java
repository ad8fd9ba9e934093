// Stand-in of Bukkit's API, written from the calls of the HellsEdit plug-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Top-level keys of a YAML file, with defaults behind them. */
public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	public FileConfiguration(File file, URL defaultsResource) {
		try {
			if(defaultsResource != null) read(defaultsResource.openStream(), defaults);
			if(file.exists()) read(new FileInputStream(file), values);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	private static void read(InputStream in, Map<String, Object> into) throws IOException {
		try(in) {
			Map<String, Object> map = new Yaml().load(in);
			if(map != null) into.putAll(map);
		}
	}

	public boolean getBoolean(String path) {
		// A dotted path is looked up as one top-level key, unlike Bukkit, where dots in a path
		// reach into nested sections.
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return value instanceof Boolean && (Boolean)value;
	}

	/** The options live on the configuration itself. */
	public FileConfiguration options() {
		return this;
	}

	/** With true, save() writes the defaults too. */
	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<String, Object>();
		if(copyDefaults) all.putAll(defaults);
		all.putAll(values);
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(all, out);
		}
	}
}
