// Stand-in for the game server (org.bukkit API).
package org.bukkit;

public enum Material {
	/**
	 * Only these materials exist here, so getMaterial gives null for many names that Bukkit knows.
	 */
	AIR, STONE, GRASS, DIRT, WOOD, GLASS, THIN_GLASS, STAINED_GLASS, STAINED_GLASS_PANE, CAULDRON, WATER, FIRE, BOOKSHELF,
	CHEST, GOLD_NUGGET, STICK, BOOK, WRITTEN_BOOK, ARROW, IRON_FENCE, EXP_BOTTLE, DIAMOND, BREAD;

	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name)) { return m; }
		}
		return null;
	}
}
