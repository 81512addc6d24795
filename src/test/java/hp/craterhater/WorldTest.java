package hp.craterhater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldTest {
	
	/**
	 * JUnit gives each test a fresh empty folder, so no data file carries over from one test into
	 * the other.
	 */
	@TempDir
	File root;
	
	@Test
	void aBookshelfIsSearchedOnceUntilTheRefill() throws Exception {
		StandIn s = new StandIn(root);
		String out = s.run("join Alice", "block 3 64 3 BOOKSHELF", "tick 1", "Alice right 3 64 3");
		assertTrue(out.contains("[Alice] [Bookshelf]: You found"));
		assertTrue(s.file("data/Bookshelves").contains("world 3 64 3"));
		assertTrue(s.run("Alice right 3 64 3").contains("This bookshelf has already been searched"));
		s.run("tick 18000");
		assertFalse(s.file("data/Bookshelves").contains("world 3 64 3"));
		assertTrue(s.run("Alice right 3 64 3").contains("You found"));
		// The restart builds a new Server with an empty world and no players, which is why Alice
		// joins again and the shelf is placed again, while the files under root stay.
		s.restart();
		assertTrue(s.run("join Alice", "block 3 64 3 BOOKSHELF", "Alice right 3 64 3").contains("You found"));
	}
	
	@Test
	void aKillAtNightNearAPreparedObjectMakesAHorcrux() throws Exception {
		StandIn s = StandIn.withoutCooldowns(root);
		s.wizard("Alice", "ash", "Veela hair", 12);
		s.book("Alice", "\u00a70Secrets of the Darkest Art");
		s.book("Alice", "\u00a77Avada Kedavra");
		s.run("block 0 65 5 STONE", "Alice say Praesemino", "Alice left", "tick 20");
		YamlConfiguration config = s.file("config");
		assertEquals("Alice", config.getString("Horcrux0"));
		assertEquals("world,0,65,5", config.getString("HorcruxLoc0"));
		assertFalse(config.getBoolean("HorcruxExists0"));
		assertEquals(1, config.getInt("HorcruxAmount"));
		String out = s.run("join Bob", "Bob at 0 64 8", "time 6000", "Alice say Avada Kedavra", "Alice left", "tick 20");
		assertTrue(out.contains("Bob died"));
		assertFalse(s.file("config").getBoolean("HorcruxExists0"));
		out = s.run("time 18000", "Alice left", "tick 20", "tick 1");
		assertTrue(out.contains("Bob died") && out.contains("sound ENTITY_WITHER_SPAWN at 0.0 65.0 5.0"));
		assertTrue(s.file("config").getBoolean("HorcruxExists0"));
		assertEquals(1, s.file("config").getInt("AlicePlayerSoulSplit"));
		out = s.run("block 0 65 5 AIR", "tick 40");
		// println ends every message with a line break, so split never drops a trailing piece: one
		// message gives 2 pieces, and the count must be exactly one over all 40 ticks.
		assertEquals(1, out.split("One of your horcruxes has been destroyed").length - 1);
	}
}
