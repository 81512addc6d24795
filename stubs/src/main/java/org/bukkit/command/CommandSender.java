// Stand-in for the game server (org.bukkit 1.12 API): only what the plug-in and its tests call.
package org.bukkit.command;

public interface CommandSender {
	boolean isOp();

	void sendMessage(String message);
}
