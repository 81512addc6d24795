// Stand-in for the game server (org.bukkit API).
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends Monster {
	public Zombie(Location location) { super(EntityType.ZOMBIE, location); }
}
