// Stand-in for the game server (org.bukkit 1.12 API): only what the plug-in and its tests call.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
