// Stand-in for the game server (org.bukkit API).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private String name;
	private File dataFolder;
	private YamlConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/** Called by the server before onEnable, with what plugin.yml says. */
	public final void init(String name, File dataFolder, Collection<String> commandNames) {
		this.name = name;
		this.dataFolder = dataFolder;
		for (String c : commandNames) { commands.put(c, new PluginCommand(c)); }
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() { return name; }

	public File getDataFolder() { return dataFolder; }

	public PluginCommand getCommand(String name) { return commands.get(name); }

	public YamlConfiguration getConfig() {
		if (config == null) {
			// Bukkit also applies defaults from the config.yml bundled in the plugin jar.
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			// Bukkit logs a failed save; this throws.
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}
}
