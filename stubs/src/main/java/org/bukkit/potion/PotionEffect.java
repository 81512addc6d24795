// Stand-in for the game server (org.bukkit API).
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) { this(type, duration, amplifier, false); }

	/**
	 * Drops ambient; Bukkit keeps it and reports it through isAmbient.
	 */
	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() { return type; }

	public int getDuration() { return duration; }

	public int getAmplifier() { return amplifier; }

	@Override
	public String toString() { return type + " " + amplifier + " " + duration + "t"; }
}
