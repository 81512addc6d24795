// Stand-in for the game server (org.bukkit API).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<long[]> times = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private long now;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		times.add(new long[] { now + delay, period });
		tasks.add(task);
		// Ids run 1, 2, 3, and so on; this stub has no cancelTask, unlike Bukkit.
		return tasks.size();
	}

	/** Runs the tasks due in this tick. */
	public void tick() {
		for (int i = 0; i < tasks.size(); i++) {
			long[] t = times.get(i);
			if (t[0] <= now) {
				t[0] += t[1];
				try {
					tasks.get(i).run();
				} catch (RuntimeException e) { e.printStackTrace(); }
			}
		}
		now++;
	}
}
