// Stand-in for the game server (org.bukkit API).
package org.bukkit.command;

public interface CommandSender {
	boolean isOp();

	void sendMessage(String message);
}
