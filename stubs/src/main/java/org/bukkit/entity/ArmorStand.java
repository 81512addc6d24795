// Stand-in for the game server (org.bukkit API).
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
	private boolean visible = true;

	public ArmorStand(Location location) { super(EntityType.ARMOR_STAND, location); }

	public void setVisible(boolean visible) { this.visible = visible; }

	/**
	 * Ignored here, while Bukkit turns gravity off for the stand.
	 */
	public void setGravity(boolean gravity) {
	}

	@Override
	public String toString() { return super.toString() + (visible ? "" : " invisible"); }
}
