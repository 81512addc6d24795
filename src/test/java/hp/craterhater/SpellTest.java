/*
 * Casts spells through StandIn and checks their effects on the world: binding a spell by saying
 * it, projectile damage with wand bonuses and cooldowns, projectile movement, an instant
 * explosion, and the rules for blocking, halving and avada kedavra.
 */
package hp.craterhater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpellTest {
	
	@TempDir
	File root;
	
	static Entity find(StandIn s, EntityType type) {
		for (Entity e : s.server.getWorld("world").getEntities()) {
			if (e.getType() == type) {
				return e;
			}
		}
		return null;
	}
	
	static int count(String out, String text) {
		// The -1 limit keeps trailing empty parts, so a match at the very end is counted; text is
		// read as a regular expression.
		return out.split(text, -1).length - 1;
	}
	
	@Test
	void sayingASpellBindsItWithItsBook() throws Exception {
		StandIn s = new StandIn(root);
		Player alice = s.wizard("Alice", "ash", "Veela hair", 12);
		// The title carries its color code, as the template in Books.book does.
		s.book("Alice", "\u00a77Stupefy");
		assertTrue(s.run("Alice say Stupefy").contains("Your wand now casts Stupefy"));
		assertEquals("\u00a77Spell: stupefy", alice.getInventory().getItem(0).getItemMeta().getLore().get(2));
		assertTrue(s.run("Alice say Reducto").contains("You need the book of Reducto"));
		assertEquals("\u00a77Spell: stupefy", alice.getInventory().getItem(0).getItemMeta().getLore().get(2));
		assertTrue(s.run("Alice say hello").contains("<Alice> hello"));
	}
	
	@Test
	void aProjectileHitsWithTheWandsAbilitiesAndCoolsDown() throws Exception {
		StandIn s = new StandIn(root);
		Player alice = s.wizard("Alice", "hornbeam", "Dragon Heartstrings", 15);
		s.book("Alice", "\u00a77Stupefy");
		s.run("Alice say Stupefy", "spawn zombie 0 64 15", "Alice left", "tick 20");
		LivingEntity zombie = (LivingEntity) find(s, EntityType.ZOMBIE);
		// hornbeam and Dragon Heartstrings add 4 to stupefy's 3, so 7 damage takes the zombie from
		// 20 to 13, and the second hit below takes it from 13 to 6.
		assertEquals(13, zombie.getHealth());
		assertTrue(zombie.hasPotionEffect(PotionEffectType.SLOW));
		// The wand is expected to lose its enchantment glow while the spell cools down and to have
		// it back once 420 ticks have passed.
		assertFalse(alice.getInventory().getItem(0).getItemMeta().hasEnchants());
		assertTrue(s.run("Alice left").contains("This spell is not ready yet"));
		s.run("tick 420");
		assertTrue(alice.getInventory().getItem(0).getItemMeta().hasEnchants());
		assertFalse(s.run("Alice left", "tick 20").contains("not ready"));
		assertEquals(6, zombie.getHealth());
	}
	
	@Test
	void aProjectileKeepsItsSpeed() throws Exception {
		StandIn s = new StandIn(root);
		s.wizard("Alice", "ash", "Veela hair", 12);
		s.book("Alice", "\u00a77Stupefy");
		s.run("Alice say Stupefy", "tick 60", "Alice left", "tick 10");
		// Ten ticks after the cast the stand is expected at z 17, and eleven ticks later it must
		// be gone.
		assertEquals(17, find(s, EntityType.ARMOR_STAND).getLocation().getZ(), 0.01);
		s.run("tick 11");
		assertEquals(null, find(s, EntityType.ARMOR_STAND));
	}
	
	@Test
	void bombardaClearsTheBlocksAtTheTarget() throws Exception {
		StandIn s = new StandIn(root);
		s.wizard("Alice", "ash", "Veela hair", 12);
		s.book("Alice", "\u00a77Bombarda");
		s.run("Alice say Bombarda", "block 0 65 10 STONE", "block 1 65 10 STONE", "block 0 65 14 STONE", "Alice left");
		assertEquals("AIR\nAIR\nSTONE\n", s.run("block 0 65 10", "block 1 65 10", "block 0 65 14"));
		// The stored cooldown is the value onInteract wrote, after any halving for ash wood.
		assertEquals(2, s.file("config").getInt("Alicebombarda"));
	}
	
	@Test
	void hitRules() throws Exception {
		StandIn s = StandIn.withoutCooldowns(root);
		s.wizard("Alice", "hornbeam", "Dragon Heartstrings", 15);
		s.book("Alice", "\u00a77Diffindo");
		s.book("Alice", "\u00a77Avada Kedavra");
		s.destine("Bob", "ash", "Veela hair");
		s.destine("Carol", "ash", "Unicorn Hairs");
		s.run("join Bob", "Bob at 0 64 10", "join Carol", "Carol at 0 64 40", "Alice say Diffindo", "Alice left", "tick 20");
		// diffindo deals (4 + 4) * 0.5 = 4 to a Veela hair player, taking 20 to 16.
		assertEquals(16, s.player("Bob").getHealth());
		s.run("Bob at 40 64 0", "Carol at 0 64 10");
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < 40; i++) {
			out.append(s.run("Alice left", "tick 20"));
		}
		int blocked = count(out.toString(), "Your wand blocked the spell");
		// Each of the 40 hits is blocked with chance 1/4, so the count is expected strictly
		// between 0 and 40; missing that range has a chance of about (3/4)^40, near 1 in 100000.
		assertTrue(blocked > 0 && blocked < 40);
		out = new StringBuilder(s.run("Alice say Avada Kedavra"));
		for (int i = 0; i < 12; i++) {
			out.append(s.run("Alice left", "tick 20"));
		}
		s.run("Carol at 0 64 40", "Bob at 0 64 10");
		out.append(s.run("Alice left", "tick 20"));
		assertEquals(12, count(out.toString(), "Carol died"));
		assertEquals(1, count(out.toString(), "Bob died"));
		// avada kedavra skips the Unicorn Hairs roll, so 13 casts give 12 deaths for the first
		// target, 1 for the other after they swap places, and no blocked message.
		assertEquals(0, count(out.toString(), "blocked"));
	}
}
