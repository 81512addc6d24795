// Stand-in for the game server (org.bukkit API).
package org.bukkit.entity;

public enum EntityType {
	/**
	 * ARMOR_STAND has kind 0, so isAlive is false here, while Bukkit counts armor stands as living
	 * entities.
	 */
	PLAYER(1), ZOMBIE(2), SPIDER(2), SKELETON(2), CREEPER(2), COW(1), PIG(1), ARMOR_STAND(0), DROPPED_ITEM(0), FALLING_BLOCK(0), FIREBALL(0);

	private final int kind;

	EntityType(int kind) { this.kind = kind; }

	public boolean isAlive() { return kind > 0; }

	public boolean isMonster() { return kind == 2; }
}
