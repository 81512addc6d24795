// Stand-in for the game server (org.bukkit API).
package org.bukkit.enchantments;

public enum Enchantment {
	DURABILITY
}
