// Stand-in for the game server (org.bukkit 1.12 API): only what the plug-in and its tests call.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
	private boolean visible = true;

	public ArmorStand(Location location) {
		super(EntityType.ARMOR_STAND, location);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setGravity(boolean gravity) {
	}

	@Override
	public String toString() {
		return super.toString() + (visible ? "" : " invisible");
	}
}
