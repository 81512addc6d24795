// Stand-in for the game server (org.bukkit API).
package org.bukkit.potion;

public enum PotionEffectType {
	WEAKNESS, CONFUSION, BLINDNESS, INVISIBILITY, SLOW
}
