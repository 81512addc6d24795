// Stand-in for the game server (org.bukkit API).
package org.bukkit.event;

/** Base of every event; the cancel flag stands here for the API's Cancellable. */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
