// Stand-in for the game server (org.bukkit API).
package org.bukkit;

public enum Sound {
	ENTITY_WITHER_SPAWN
}
