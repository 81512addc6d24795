/*
 * Reads and writes single keys in YAML files under the plugin's data folder, one file per name
 * inside a sub-folder. Every call loads the file from disk again and every write saves the whole
 * file, so nothing is cached between calls. The player helpers use the player's name as the file
 * name in the data folder.
 */
package hp.craterhater.datahandler;

import hp.craterhater.main.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DataHandler {
	
	Main plugin;
	
	public DataHandler(Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * The file plugins/<name>/<folder>/<file>.yml.
	 */
	File getFile(String file, String folder) {
		return new File(plugin.getDataFolder() + File.separator + folder, file + ".yml");
	}
	
	public boolean hasFile(String file, String folder) {
		return getFile(file, folder).exists();
	}
	
	/**
	 * A null value removes the key.
	 */
	public void addData(String file, String key, Object value, String folder) throws IOException {
		// A missing file loads as an empty configuration, so the first write creates the file.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(getFile(file, folder));
		config.set(key, value);
		config.save(getFile(file, folder));
	}
	
	public void remove(String file, String key, String folder) throws IOException {
		addData(file, key, null, folder);
	}
	
	/**
	 * Returns 0 when the file or key is missing.
	 */
	public int getDataInt(String file, String key, String folder) {
		String value = YamlConfiguration.loadConfiguration(getFile(file, folder)).getString(key);
		// getString turns a stored number into its text, so the 1 that search() writes reads back
		// as "1"; text that is not an integer throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value);
	}
	
	/**
	 * The player's own file, data/<player name>.yml.
	 */
	public String getData(Player p, String key) throws IOException {
		return YamlConfiguration.loadConfiguration(getFile(p.getName(), "data")).getString(key);
	}
	
	public int getDataInt(Player p, String key) {
		return getDataInt(p.getName(), key, "data");
	}
}
