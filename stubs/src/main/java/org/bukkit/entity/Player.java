// Stand-in for the game server (org.bukkit API).
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory open;

	public Player(String name, boolean op, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.op = op;
	}

	@Override
	public String getName() { return name; }

	@Override
	public boolean isOp() { return op; }

	@Override
	public void sendMessage(String message) { Bukkit.getServer().print("[" + name + "] " + ChatColor.stripColor(message)); }

	public PlayerInventory getInventory() { return inventory; }

	/** The upper inventory of the open view, or null when only the player's own is open. */
	public Inventory getOpenTop() { return open; }

	/**
	 * No InventoryOpenEvent is fired here, unlike Bukkit.
	 */
	public void openInventory(Inventory inv) {
		closeInventory();
		open = inv;
		Bukkit.getServer().print("[" + name + "] opens " + ChatColor.stripColor(inv.getTitle()) + inv.describe());
	}

	public void closeInventory() {
		if (open != null) {
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, open));
			open = null;
		}
	}

	@Override
	protected void die() {
		Bukkit.getServer().print(name + " died");
		Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(this));
		// Health returns at once and the player stays in place, while Bukkit leaves him dead until
		// he respawns.
		setHealth(getMaxHealth());
	}

	public Spigot spigot() { return new Spigot(); }

	/** Particles are not drawn. */
	public class Spigot {
		public void playEffect(Location loc, Effect effect, int id, int data, float offX, float offY, float offZ, float speed, int count, int radius) {
		}
	}
}
