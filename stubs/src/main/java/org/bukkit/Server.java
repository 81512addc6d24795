// Stand-in for the game server: loads the plug-ins from plugins/, runs the ticks and reads console lines
// from standard input (see the README). No graphics and no physics but the moves by velocity.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File root;
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();

	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((d, n) -> n.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.run(line)) {
		}
		server.stop();
	}

	/** Loads a plug-in jar (or class folder) as a server does: plugin.yml, main class, data folder, onEnable. */
	public JavaPlugin load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					try {
						return c != null ? c : findClass(name);
					} catch (ClassNotFoundException e) { return super.loadClass(name, resolve); }
				}
			}
		};
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		String name = (String) yml.get("name");
		File folder = new File(root, "plugins/" + name);
		folder.mkdirs();
		Object commands = yml.get("commands");
		plugin.init(name, folder, commands == null ? Collections.<String>emptySet() : ((Map<String, Object>) commands).keySet());
		plugins.add(plugin);
		plugin.onEnable();
		print(name + " enabled");
		return plugin;
	}

	/**
	 * Plug-ins are disabled in the order they were loaded, while Bukkit disables them in reverse
	 * order.
	 */
	public void stop() {
		for (JavaPlugin p : plugins) {
			p.onDisable();
			print(p.getName() + " disabled");
		}
		plugins.clear();
	}

	/** Runs one console line; false for stop. */
	public boolean run(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			switch (a[0]) {
			case "":
				break;
			case "stop":
				return false;
			case "join":
				Player p = new Player(a[1], a.length > 2 && a[2].equals("op"), new Location(world, 0, 64, 0));
				Player old = players.put(p.getName(), p);
				if (old != null) {
					old.remove();
				}
				world.addEntity(p);
				pluginManager.callEvent(new PlayerJoinEvent(p));
				print(p.getName() + " joined");
				break;
			case "spawn":
				Entity e = world.spawnEntity(loc(a, 2), EntityType.valueOf(a[1].toUpperCase()));
				if (a.length > 5) { e.setCustomName(String.join(" ", Arrays.copyOfRange(a, 5, a.length))); }
				break;
			case "block":
				Block b = loc(a, 1).getBlock();
				if (a.length > 4) {
					b.setType(Material.valueOf(a[4].toUpperCase()));
				} else {
					print(b.getType() + (b.getData() != 0 ? " " + b.getData() : ""));
				}
				break;
			case "tick":
				for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
					scheduler.tick();
					for (Entity en : world.getEntities()) { en.tick(); }
				}
				break;
			case "time":
				world.setTime(Long.parseLong(a[1]));
				break;
			case "look":
				for (Entity en : world.getEntities()) { print(en instanceof Player ? ((Player) en).getName() + " " + en + ((Player) en).getInventory().describe() : en.toString()); }
				break;
			default:
				Player pl = players.get(a[0]);
				if (pl == null) {
					print("No such player: " + a[0]);
				} else {
					act(pl, line.trim().substring(a[0].length()).trim(), a);
				}
			}
		} catch (RuntimeException e) { print("Bad line: " + line + " (" + e + ")"); }
		return true;
	}

	private void act(Player p, String rest, String[] a) {
		if (a[1].startsWith("/")) {
			String name = a[1].substring(1);
			for (JavaPlugin plugin : plugins) {
				PluginCommand c = plugin.getCommand(name);
				if (c != null && c.getExecutor() != null) {
					c.getExecutor().onCommand(p, c, name, Arrays.copyOfRange(a, 2, a.length));
					return;
				}
			}
			print("Unknown command: " + name);
			return;
		}
		switch (a[1]) {
		case "say":
			String text = rest.substring(3).trim();
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(p, text);
			pluginManager.callEvent(chat);
			if (!chat.isCancelled()) { print("<" + p.getName() + "> " + text); }
			break;
		case "click":
			Inventory top = p.getOpenTop();
			if (top == null) {
				print("No open inventory");
				break;
			}
			InventoryClickEvent click = new InventoryClickEvent(p, top, Integer.parseInt(a[2]));
			pluginManager.callEvent(click);
			ItemStack item = click.getCurrentItem();
			Inventory other = click.getClickedInventory() == top ? p.getInventory() : top;
			// When the click is not cancelled, the whole stack moves to the first empty slot of
			// the other inventory, and nothing moves when that inventory is full; in Bukkit a
			// plain click only picks the stack up onto the cursor.
			if (!click.isCancelled() && item != null && other.firstEmpty() >= 0) {
				other.setItem(other.firstEmpty(), item);
				click.getClickedInventory().setItem(click.getSlot(), null);
			}
			break;
		case "close":
			p.closeInventory();
			break;
		case "hold":
			p.getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
			break;
		case "left":
			pluginManager.callEvent(new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR, null));
			break;
		case "right":
			pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, loc(a, 2).getBlock()));
			break;
		case "at":
			Location l = loc(a, 2);
			p.teleport(a.length > 6 ? new Location(world, l.getX(), l.getY(), l.getZ(), Float.parseFloat(a[5]), Float.parseFloat(a[6]))
					: new Location(world, l.getX(), l.getY(), l.getZ(), p.getLocation().getYaw(), p.getLocation().getPitch()));
			break;
		default:
			print("Unknown action: " + a[1]);
		}
	}

	private Location loc(String[] a, int from) { return new Location(world, Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2])); }

	public void print(String s) { out.println(s); }

	public BukkitScheduler getScheduler() { return scheduler; }

	public PluginManager getPluginManager() { return pluginManager; }

	public Collection<Player> getOnlinePlayers() { return players.values(); }

	public List<World> getWorlds() { return Collections.singletonList(world); }

	/**
	 * The name must match exactly, while Bukkit looks worlds up without regard to case.
	 */
	public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

	/**
	 * Only an exact, case-sensitive name finds a player, while Bukkit also matches without regard
	 * to case and by name prefix.
	 */
	public Player getPlayer(String name) { return players.get(name); }
}
