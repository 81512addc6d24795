/*
 * Clicks raw menu slots through StandIn to check buying a book, the wand trial and wand purchases,
 * the coin exchange, and a vault whose contents survive an upgrade and a restart. Prices and
 * balances are read back from the player's inventory.
 */
package hp.craterhater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShopTest {
	
	@TempDir
	File root;
	
	/**
	 * Sums the stack sizes of every item whose display name, with color codes stripped, equals
	 * name.
	 */
	static int count(StandIn s, String name) {
		int n = 0;
		for (ItemStack is : s.player("Alice").getInventory().getContents()) {
			n += is != null && name.equals(ChatColor.stripColor(is.getItemMeta().getDisplayName())) ? is.getAmount() : 0;
		}
		return n;
	}
	
	@Test
	void bookShopSellsABookForItsRarity() throws Exception {
		StandIn s = new StandIn(root);
		// Slot 4 of the Wizarding Shop opens Flourish and Blotts, where slot 0 is Aberto at 20
		// Galleons: 25 - 20 leaves 5, and the second purchase is refused with the balance
		// unchanged.
		s.run("join Alice op", "Alice /money 25", "Alice /shop", "Alice click 4", "Alice click 0");
		assertEquals(5, count(s, "Galleon"));
		assertEquals("\u00a77Aberto", ((BookMeta) s.player("Alice").getInventory().getItem(1).getItemMeta()).getTitle());
		assertTrue(s.run("Alice click 0").contains("You need 20 Galleons"));
		assertEquals(5, count(s, "Galleon"));
		assertTrue(s.run("Alice click 53").contains("opens Wizarding Shop"));
	}
	
	@Test
	void wandTrialFindsTheDestinedWandThenSellsWands() throws Exception {
		StandIn s = new StandIn(root);
		// Setting the destiny before the join stops onJoin from drawing other values, so ash-Veela
		// hair is the matching wand.
		s.destine("Alice", "ash", "Veela hair");
		s.run("join Alice op", "Alice /shop", "Alice click 0");
		assertTrue(s.run("Alice click 13").contains("not the one for you"));
		assertFalse(s.file("config").getBoolean("AliceFoundWand"));
		String out = s.run("Alice click 12", "look");
		assertTrue(s.file("config").getBoolean("AliceFoundWand"));
		assertTrue(out.contains("12: STICK x1 \"Wand\" [ash-Veela hair, Reduced Cooldown, Protection Ability, Cost: 10 Galleons] glowing"));
		// Two armor stands are expected: the red sparks of the failed trial and the green sparks
		// of the match.
		assertEquals(2, out.split("ARMOR_STAND").length - 1);
		assertTrue(s.run("Alice click 13").contains("You need 10 Galleons"));
		s.run("Alice /money 10", "Alice click 13");
		assertEquals(0, count(s, "Galleon"));
		// Once the destined wand is found, the wand in slot 13 costs 10 Galleons and arrives as a
		// new stick carrying that wand's lore.
		assertEquals("STICK x1 \"Wand\" [hornbeam-Phoenix Feathers, Extra Damage, Healing Ability]", s.player("Alice").getInventory().getItem(0).toString());
	}
	
	@Test
	void moneyExchangeTradesCoins() throws Exception {
		StandIn s = new StandIn(root);
		// 1 Galleon becomes 17 Sickles, one Sickle becomes 29 Knuts, those 29 Knuts become a
		// Sickle again and the 17 Sickles a Galleon, ending where it began.
		s.run("join Alice op", "Alice /money 1", "Alice /shop", "Alice click 2", "Alice click 0", "Alice click 0");
		assertEquals(17, count(s, "Sickle"));
		s.run("Alice click 1");
		assertEquals(29, count(s, "Knut"));
		s.run("Alice click 3", "Alice click 4");
		assertEquals(0, count(s, "Knut") + count(s, "Sickle"));
		assertEquals(1, count(s, "Galleon"));
		assertTrue(s.run("Alice click 1").contains("You need 1 Sickles"));
		assertEquals(1, count(s, "Galleon"));
	}
	
	@Test
	void vaultKeepsItemsAcrossUpgradesAndRestarts() throws Exception {
		StandIn s = new StandIn(root);
		s.run("join Alice op", "Alice /money 27", "Alice /shop", "Alice click 2", "Alice click 4", "Alice click 0");
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta bm = (BookMeta) book.getItemMeta();
		bm.setTitle("Diary");
		bm.addPage("Dear diary");
		book.setItemMeta(bm);
		s.player("Alice").getInventory().setItem(1, new ItemStack(Material.DIAMOND, 3));
		s.player("Alice").getInventory().setItem(2, book);
		String out = s.run("Alice click 19", "Alice click 9");
		assertTrue(out.contains("0: DIAMOND x3") && out.contains("18: IRON_FENCE x1 \"Click to upgrade vault\" [27 Galleons]"));
		s.run("Alice click 29", "Alice close");
		s.restart();
		out = s.run("join Alice", "Alice /shop", "Alice click 2", "Alice click 4");
		// After the restart the vault must rebuild both items from the keys onClose wrote, the
		// book with its title and page.
		assertTrue(out.contains("0: DIAMOND x3\n  1: WRITTEN_BOOK x1 title \"Diary\" [Dear diary]\n  18: IRON_FENCE"));
	}
}
