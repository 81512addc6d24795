// Stand-in for the game server (org.bukkit API).
package org.bukkit;

public enum Effect {
	CLOUD, SMOKE, FLAME, CRIT, HEART, MAGIC_CRIT, HAPPY_VILLAGER
}
