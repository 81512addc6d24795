// Stand-in for the game server (org.bukkit API).
package org.bukkit.entity;

import org.bukkit.Location;

public class Monster extends LivingEntity {
	public Monster(EntityType type, Location location) { super(type, location); }
}
