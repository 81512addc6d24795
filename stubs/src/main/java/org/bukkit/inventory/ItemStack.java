// Stand-in for the game server (org.bukkit API).
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) { this(type, 1); }

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
		meta = type == Material.WRITTEN_BOOK ? new BookMeta() : new ItemMeta();
	}

	public Material getType() { return type; }

	public int getAmount() { return amount; }

	public void setAmount(int amount) { this.amount = amount; }

	/**
	 * Always 64 here, whatever the type; Bukkit returns the material's own limit, such as 1 for
	 * tools or 16 for ender pearls.
	 */
	public int getMaxStackSize() { return 64; }

	/** A copy, as the API gives: changes count once it is set back. */
	public ItemMeta getItemMeta() { return meta.clone(); }

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
		return true;
	}

	public Map<Enchantment, Integer> getEnchantments() { return meta.getEnchants(); }

	public void addUnsafeEnchantment(Enchantment ench, int level) { meta.addEnchant(ench, level, true); }

	public int removeEnchantment(Enchantment ench) {
		Integer level = meta.getEnchants().get(ench);
		meta.removeEnchant(ench);
		return level == null ? 0 : level;
	}

	public boolean isSimilar(ItemStack o) { return o != null && o.type == type && o.meta.equals(meta); }

	@Override
	public ItemStack clone() {
		ItemStack is = new ItemStack(type, amount);
		is.meta = meta.clone();
		return is;
	}

	@Override
	public String toString() { return type + " x" + amount + meta; }
}
