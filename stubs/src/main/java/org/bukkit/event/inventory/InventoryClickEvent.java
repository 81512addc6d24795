// Stand-in for the game server (org.bukkit API).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click on a raw slot of a view: the top inventory's slots first, then the player's own. */
public class InventoryClickEvent extends Event {
	private final Player player;
	private final Inventory top;
	private final int rawSlot;

	public InventoryClickEvent(Player player, Inventory top, int rawSlot) {
		this.player = player;
		this.top = top;
		this.rawSlot = rawSlot;
	}

	public Player getWhoClicked() { return player; }

	public Inventory getInventory() { return top; }

	public int getRawSlot() { return rawSlot; }

	public Inventory getClickedInventory() { return rawSlot < top.getSize() ? top : player.getInventory(); }

	public int getSlot() { return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize(); }

	public ItemStack getCurrentItem() { return getClickedInventory().getItem(getSlot()); }
}
