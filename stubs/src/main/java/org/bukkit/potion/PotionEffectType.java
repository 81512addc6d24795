// Stand-in for the game server (org.bukkit 1.12 API): only what the plug-in and its tests call.
package org.bukkit.potion;

public enum PotionEffectType {
	WEAKNESS, CONFUSION, BLINDNESS, INVISIBILITY, SLOW
}
