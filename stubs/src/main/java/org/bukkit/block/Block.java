// Stand-in for the game server (org.bukkit API).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** A place in a world; its type is kept by the world. */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() { return x; }

	public int getY() { return y; }

	public int getZ() { return z; }

	public World getWorld() { return world; }

	public Location getLocation() { return new Location(world, x, y, z); }

	public Material getType() { return world.getType(x, y, z); }

	/**
	 * No block physics run here, whereas Bukkit's setType applies physics by default.
	 */
	public void setType(Material type) { world.setType(x, y, z, type, (byte) 0); }

	public byte getData() { return world.getData(x, y, z); }

	public void setData(byte data) { world.setType(x, y, z, getType(), data); }

	@Override
	public boolean equals(Object o) { return o instanceof Block && ((Block) o).world == world && ((Block) o).x == x && ((Block) o).y == y && ((Block) o).z == z; }

	@Override
	public int hashCode() { return (x * 31 + y) * 31 + z; }
}
