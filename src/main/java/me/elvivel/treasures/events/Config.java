package me.elvivel.treasures.events;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import me.elvivel.treasures.Main;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A yml file in the plugin folder; create() loads it (empty while the file is new) and setDefault
 * takes the defaults from the jar's resource of that name.
 */
public class Config {
	private File file;
	private YamlConfiguration config;
	public Config(String folder, String name) {
		file = new File(folder, name);
	}
	public void create() {
		// Creates the plugin folder first so that a later save can write the file.
		file.getParentFile().mkdirs();
		// A file that does not exist yet loads as an empty configuration.
		config = YamlConfiguration.loadConfiguration(file);
	}
	public void setDefault(String resource) {
		// Call create() first, because config stays null until then.
		config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(Main.getProvidingPlugin(Main.class).getResource(resource), StandardCharsets.UTF_8)));
	}
	public YamlConfiguration getConfig() {
		return config;
	}
	public void saveConfig() {
		try {
			config.save(file);
		}catch(IOException ex) {
			// A failed save is only logged; callers carry on and the changes exist only in memory.
			Main.getProvidingPlugin(Main.class).getLogger().severe("Could not save " + file + ": " + ex);
		}
	}
	public boolean exists() {
		return file.exists();
	}
}
