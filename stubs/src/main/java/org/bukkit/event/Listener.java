// Stand-in for the game server (org.bukkit API).
package org.bukkit.event;

public interface Listener {
}
