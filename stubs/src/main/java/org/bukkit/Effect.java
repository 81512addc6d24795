// Stand-in for the game server (org.bukkit 1.12 API): only what the plug-in and its tests call.
package org.bukkit;

public enum Effect {
	CLOUD, SMOKE, FLAME, CRIT, HEART, MAGIC_CRIT, HAPPY_VILLAGER
}
