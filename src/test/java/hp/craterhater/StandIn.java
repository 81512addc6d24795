package hp.craterhater;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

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
	
	YamlConfiguration file(String path) {
		return YamlConfiguration.loadConfiguration(new File(root, "plugins/HP/" + path + ".yml"));
	}
	
	Player player(String name) {
		return server.getPlayer(name);
	}
}
