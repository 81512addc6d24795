// Stand-in for the game server (org.bukkit API).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

	public boolean hasDisplayName() { return displayName != null; }

	public String getDisplayName() { return displayName; }

	public void setDisplayName(String name) { displayName = name; }

	public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

	public void setLore(List<String> lore) { this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore); }

	public boolean hasEnchants() { return !enchants.isEmpty(); }

	public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

	/**
	 * Ignores the restriction flag and returns false when replacing a level; Bukkit refuses a
	 * level outside the enchantment's range unless the flag is set, and returns true whenever the
	 * meta changed.
	 */
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) { return enchants.put(ench, level) == null; }

	public boolean removeEnchant(Enchantment ench) { return enchants.remove(ench) != null; }

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		ItemMeta m = (ItemMeta) o;
		return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants);
	}

	@Override
	public int hashCode() { return Objects.hash(displayName, lore); }

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta m = (ItemMeta) super.clone();
			m.setLore(lore);
			m.enchants = new LinkedHashMap<>(enchants);
			return m;
		} catch (CloneNotSupportedException e) { throw new AssertionError(e); }
	}

	@Override
	public String toString() {
		return (displayName == null ? "" : " \"" + ChatColor.stripColor(displayName) + "\"")
				+ (lore == null ? "" : " " + ChatColor.stripColor(lore.toString())) + (enchants.isEmpty() ? "" : " glowing");
	}
}
