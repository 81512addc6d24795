/*
 * Runs the plugin through StandIn, which executes scripted commands against a plugin folder in a
 * temporary directory and returns their text output. Checks the default files written on startup,
 * the /money command, and wand assignment on join.
 */
package hp.craterhater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerTest {
	
	@TempDir
	File root;
	
	@Test
	void enablingWritesDefaultsAndUsesEditedSettings() throws Exception {
		StandIn s = new StandIn(root);
		assertTrue(s.file("config").getBoolean("Load"));
		// The settings files hold their numbers as quoted strings, so they are read back with
		// getString.
		assertEquals("35", s.file("settings/spellRange").getString("Avada Kedavra"));
		assertEquals("20", s.file("settings/spellCooldown").getString("Stupefy"));
		assertEquals("17", s.file("settings/spellSpeed").getString("Stupefy"));
		File rarity = new File(root, "plugins/HP/settings/bookRarity.yml");
		// The edit replaces the exact YAML text "Aberto: '20'"; if the file is written differently
		// nothing changes and the later check fails. After the restart the shop reads the new
		// rarity, so Aberto sells for 30.
		Files.write(rarity.toPath(), new String(Files.readAllBytes(rarity.toPath())).replace("Aberto: '20'", "Aberto: '30'").getBytes());
		s.restart();
		assertTrue(s.run("join Alice", "Alice /shop", "Alice click 4").contains("0: WRITTEN_BOOK x1 [30 Galleons] title \"Aberto\""));
	}
	
	@Test
	void moneyGivesGalleonsToOperatorsOnly() throws Exception {
		StandIn s = new StandIn(root);
		s.run("join Alice op", "join Bob", "Alice /money 100", "Bob /money 5");
		Inventory alice = s.player("Alice").getInventory();
		// 100 Galleons land as a full stack of 64 plus 36.
		assertEquals(64, alice.getItem(0).getAmount());
		assertEquals(36, alice.getItem(1).getAmount());
		assertEquals("\u00a76\u00a7lGalleon", alice.getItem(0).getItemMeta().getDisplayName());
		// A player who is not an operator gets no coins.
		assertNull(s.player("Bob").getInventory().getItem(0));
		assertTrue(s.run("Alice /money").contains("[Alice] [Wand]: Specify amount."));
		assertTrue(s.run("Alice /money abc").contains("[Alice] [Wand]: Argument must be numeric."));
	}
	
	@Test
	void joinGivesADestinedWandOnce() throws Exception {
		StandIn s = new StandIn(root);
		s.run("join Alice");
		YamlConfiguration data = s.file("data/Alice");
		assertTrue(Arrays.asList("hawthorn", "vine", "ash", "hornbeam").contains(data.getString("DestinedWandWood")));
		assertTrue(Arrays.asList("Phoenix Feathers", "Unicorn Hairs", "Dragon Heartstrings", "Veela hair").contains(data.getString("DestinedWandCore")));
		// After the restart, the second join must keep both values, since onJoin draws only when
		// one is missing.
		s.restart();
		s.run("join Alice");
		assertEquals(data.getString("DestinedWandWood"), s.file("data/Alice").getString("DestinedWandWood"));
		assertEquals(data.getString("DestinedWandCore"), s.file("data/Alice").getString("DestinedWandCore"));
	}
}
