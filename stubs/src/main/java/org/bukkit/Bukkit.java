// Stand-in for the game server (org.bukkit API).
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static void setServer(Server s) { server = s; }

	public static Server getServer() { return server; }

	public static PluginManager getPluginManager() { return server.getPluginManager(); }

	public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

	public static List<World> getWorlds() { return server.getWorlds(); }

	public static World getWorld(String name) { return server.getWorld(name); }

	public static Player getPlayer(String name) { return server.getPlayer(name); }

	/**
	 * The holder is dropped here, while Bukkit makes it the inventory's holder.
	 */
	public static Inventory createInventory(Player holder, int size, String title) { return new Inventory(size, title); }
}
