// Stand-in for the game server (org.bukkit API).
package org.bukkit.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {
	private double health = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private Player killer;

	public LivingEntity(EntityType type, Location location) { super(type, location); }

	public double getHealth() { return health; }

	public void setHealth(double health) { this.health = health; }

	/**
	 * Fixed at 20 here, while in Bukkit it depends on the entity.
	 */
	public double getMaxHealth() { return 20; }

	public Player getKiller() { return killer; }

	public void damage(double amount) { damage(amount, null); }

	/** At 0 health the entity dies: a player fires PlayerDeathEvent and gets full health back, others are removed. */
	public void damage(double amount, Entity source) {
		// Damage without a player source clears the killer, while Bukkit keeps the last player who
		// hit the entity; no damage event is fired here either.
		killer = source instanceof Player ? (Player) source : null;
		health = Math.max(0, health - amount);
		if (health == 0) {
			die();
		}
	}

	protected void die() { remove(); }

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }

	/**
	 * The eye height is 1.62 for every entity type here, while in Bukkit it depends on the entity.
	 */
	public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

	/** Walks from the eyes along the facing to the first block not in transparent (air when null). */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		Location l = getEyeLocation();
		Vector step = l.getDirection().multiply(0.1);
		Block b = l.getBlock();
		for (int i = 0; i < maxDistance * 10; i++) {
			b = l.add(step).getBlock();
			if (transparent == null ? b.getType() != Material.AIR : !transparent.contains(b.getType())) {
				break;
			}
		}
		return b;
	}

	@Override
	public void tick() {
		super.tick();
		for (PotionEffect e : effects.values().toArray(new PotionEffect[0])) {
			if (e.getDuration() <= 1) {
				effects.remove(e.getType());
			} else {
				effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier()));
			}
		}
	}

	@Override
	public String toString() { return super.toString() + " health " + health + (effects.isEmpty() ? "" : " effects " + effects.values()); }
}
