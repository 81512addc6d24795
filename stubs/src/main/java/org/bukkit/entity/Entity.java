// Stand-in for the game server (org.bukkit API).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private final EntityType type;
	protected Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private String customName;
	private int fireTicks;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	public EntityType getType() { return type; }

	public World getWorld() { return location.getWorld(); }

	public Location getLocation() { return location.clone(); }

	public void teleport(Location to) { location = to.clone(); }

	public Vector getVelocity() { return velocity; }

	public void setVelocity(Vector v) { velocity = v; }

	public String getCustomName() { return customName; }

	public void setCustomName(String name) { customName = name; }

	/**
	 * Without a custom name this gives the enum name, such as ZOMBIE, not Bukkit's display name.
	 */
	public String getName() { return customName != null ? customName : type.name(); }

	public void setFireTicks(int ticks) { fireTicks = ticks; }

	public void remove() {
		getWorld().removeEntity(this);
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Entity e : getWorld().getEntities()) {
			Location l = e.location;
			if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
					&& Math.abs(l.getZ() - location.getZ()) <= z) {
				near.add(e);
			}
		}
		return near;
	}

	/** One tick: the entity moves by its velocity, which is then set back to zero. */
	public void tick() {
		location.add(velocity);
		velocity = new Vector(0, 0, 0);
		// Fire only counts down here and deals no damage, unlike Bukkit.
		fireTicks = Math.max(0, fireTicks - 1);
	}

	@Override
	public String toString() { return type + (customName != null ? " \"" + customName + "\"" : "") + " at " + location + (fireTicks > 0 ? " burning " + fireTicks + "t" : ""); }
}
