// Stand-in for the game server (org.bukkit API).
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
