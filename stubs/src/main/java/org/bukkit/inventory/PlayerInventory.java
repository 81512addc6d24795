// Stand-in for the game server (org.bukkit API).
package org.bukkit.inventory;

/** 36 slots; 0 to 8 are the hotbar. */
public class PlayerInventory extends Inventory {
	private int held;

	public PlayerInventory() { super(36, "Inventory"); }

	public void setHeldItemSlot(int slot) { held = slot; }

	public ItemStack getItemInMainHand() { return getItem(held); }

	public void setItemInMainHand(ItemStack item) { setItem(held, item); }
}
