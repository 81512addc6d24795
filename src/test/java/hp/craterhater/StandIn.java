package hp.craterhater;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

/**
 * The stand-in server in a folder of its own, loading the plug-in from plugin.yml as the start
 * command does; run() gives what the console printed.
 */
class StandIn {
	
	final File root;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	
	StandIn(File root) throws Exception {
		this.root = root;
		start();
	}
	
	void start() throws Exception {
		server = new Server(root, new PrintStream(out, true));
		server.load(new File("target/classes"));
	}
	
	void restart() throws Exception {
		server.stop();
		start();
	}
	
	String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString();
	}
	
	/**
	 * The stand-in with a spellCooldown settings file that gives every spell a cooldown of 0.
	 */
	static StandIn withoutCooldowns(File root) throws Exception {
		new File(root, "plugins/HP/settings").mkdirs();
		Files.write(new File(root, "plugins/HP/settings/spellCooldown.yml").toPath(), "Aberto: '3'\n".getBytes());
		return new StandIn(root);
	}
	
	/**
	 * Writes the player's destined wand into his data file, as a join does.
	 */
	void destine(String name, String wood, String core) throws IOException {
		Files.write(new File(root, "plugins/HP/data/" + name + ".yml").toPath(), ("DestinedWandWood: " + wood + "\nDestinedWandCore: " + core + "\n").getBytes());
	}
	
	/**
	 * Joins an operator with that destined wand, who tries it at the Ollivanders slot given, buys
	 * it and holds it.
	 */
	Player wizard(String name, String wood, String core, int slot) throws IOException {
		destine(name, wood, core);
		run("join " + name + " op", name + " /money 10", name + " /shop", name + " click 0", name + " click " + slot, name + " click " + slot, name + " close");
		return player(name);
	}
	
	/**
	 * Gives the player a book with that title, as Books titles its spell books.
	 */
	void book(String name, String title) {
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta bm = (BookMeta) book.getItemMeta();
		bm.setTitle(title);
		book.setItemMeta(bm);
		player(name).getInventory().addItem(book);
	}
	
	YamlConfiguration file(String path) {
		return YamlConfiguration.loadConfiguration(new File(root, "plugins/HP/" + path + ".yml"));
	}
	
	Player player(String name) {
		return server.getPlayer(name);
	}
}
