// Stand-in for the game server (org.bukkit API).
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;

/** A world: blocks other than air by place, the entities in it and the time of day. No physics. */
public class World {
	private final String name;
	private final Map<List<Integer>, Material> blocks = new HashMap<>();
	private final Map<List<Integer>, Byte> data = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private long time;

	public World(String name) { this.name = name; }

	public String getName() { return name; }

	public long getTime() { return time; }

	public void setTime(long time) { this.time = time; }

	public List<Entity> getEntities() { return new ArrayList<>(entities); }

	public void addEntity(Entity e) { entities.add(e); }

	public void removeEntity(Entity e) { entities.remove(e); }

	public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

	public Material getType(int x, int y, int z) { return blocks.getOrDefault(Arrays.asList(x, y, z), Material.AIR); }

	public byte getData(int x, int y, int z) { return data.getOrDefault(Arrays.asList(x, y, z), (byte) 0); }

	public void setType(int x, int y, int z, Material type, byte d) {
		List<Integer> key = Arrays.asList(x, y, z);
		data.put(key, d);
		if (type == Material.AIR) {
			blocks.remove(key);
		} else {
			blocks.put(key, type);
		}
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		Entity e = type == EntityType.ZOMBIE ? new Zombie(loc) : type == EntityType.ARMOR_STAND ? new ArmorStand(loc)
				: type.isMonster() ? new Monster(type, loc) : type.isAlive() ? new LivingEntity(type, loc) : new Entity(type, loc);
		addEntity(e);
		return e;
	}

	public Item dropItemNaturally(Location loc, ItemStack item) {
		// The item lies at the exact spot given, while Bukkit adds a small random offset.
		Item i = new Item(loc, item);
		addEntity(i);
		return i;
	}

	public Entity spawnFallingBlock(Location loc, Material type, byte d) {
		Entity e = spawnEntity(loc, EntityType.FALLING_BLOCK);
		e.setCustomName(type.name());
		return e;
	}

	/** Clears every block within the power of the explosion. */
	public boolean createExplosion(Location loc, float power) {
		blocks.keySet().removeIf(k -> loc.distance(new Location(this, k.get(0), k.get(1), k.get(2))) <= power);
		return true;
	}

	/**
	 * Prints a console line instead of playing the sound to nearby players as Bukkit does.
	 */
	public void playSound(Location loc, Sound sound, float volume, float pitch) { Bukkit.getServer().print("sound " + sound + " at " + loc); }

	/**
	 * Empty here, while Bukkit shows the effect to players.
	 */
	public void playEffect(Location loc, Effect effect, int data) {
	}
}
