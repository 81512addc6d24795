/*
 * Handles the plugin's player events and holds the spell state they share. Joining assigns a
 * destined wand wood and core, clicks in the named menus run the shops, bank, coin exchange and
 * wand trial, and closing a vault writes its items into Main's config. Chat binds a spell to a
 * held wand, and a left-click in the air casts it either at once through instant() or as an
 * armor-stand projectile from shoot(), whose hit damage() applies.
 */
package hp.craterhater.listener;

import hp.craterhater.datahandler.DataHandler;
import hp.craterhater.main.CommandHandler;
import hp.craterhater.main.Main;
import hp.craterhater.tools.Books;
import hp.craterhater.tools.Spells;
import hp.craterhater.tools.Wands;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class EventListener implements Listener {
	
	static Main main;
	static DataHandler handler;
	/**
	 * One generator shared by wand assignment, bookshelf loot and the Unicorn Hairs block roll.
	 */
	static Random random = new Random();
	
	/**
	 * Every spell projectile, with its direction, its caster's name and its lower-case spell.
	 */
	public static List<ArmorStand> armors = new ArrayList<ArmorStand>();
	/**
	 * shoot() adds each stand to armors and all three maps together; damage() and the finite
	 * spells look up owner and aspell by that stand.
	 */
	public static HashMap<ArmorStand, Vector> ownerdir = new HashMap<ArmorStand, Vector>();
	public static HashMap<ArmorStand, String> owner = new HashMap<ArmorStand, String>();
	public static HashMap<ArmorStand, String> aspell = new HashMap<ArmorStand, String>();
	
	/**
	 * Every bookshelf searched since the last refill.
	 */
	public static List<Block> fill = new ArrayList<Block>();
	
	/**
	 * Titles are compared with color codes stripped, and every click in these menus is cancelled.
	 * The vault's title depends on the player, so it is matched separately.
	 */
	static List<String> menus = Arrays.asList("Wizarding Shop", "Flourish and Blotts", "Gringots", "Gringots Money Exchange", "Ollivanders");
	
	/**
	 * Overwrites the static main and handler, so the last listener built is the one every static
	 * helper uses.
	 */
	public EventListener(Main main) {
		EventListener.main = main;
		handler = new DataHandler(main);
	}
	
	/**
	 * A wand is a stick named as Main.getWandName().
	 */
	public static boolean isHolding(ItemStack is) {
		// The name must match exactly, color codes included; getItemMeta is only reached for a
		// stick.
		return is != null && is.getType() == Material.STICK && is.getItemMeta().hasDisplayName() && is.getItemMeta().getDisplayName().equals(main.getWandName());
	}
	
	/**
	 * The text after "Spell:" on the wand's third lore line, leading space kept, or null.
	 */
	public static String getSpell(ItemStack is) {
		List<String> lore = is.getItemMeta().getLore();
		// For a third lore line "§7Spell: stupefy" the stripped text is "Spell: stupefy" and the
		// result is " stupefy"; fewer than three lines, or a third line without the prefix, gives
		// null.
		String line = lore == null || lore.size() < 3 ? "" : ChatColor.stripColor(lore.get(2));
		return line.startsWith("Spell:") ? line.substring("Spell:".length()) : null;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) throws IOException {
		Player p = e.getPlayer();
		// If either value is missing, both are drawn again, each uniformly from its list in Wands.
		if (handler.getData(p, "DestinedWandWood") == null || handler.getData(p, "DestinedWandCore") == null) {
			handler.addData(p.getName(), "DestinedWandWood", Wands.wood.get(random.nextInt(Wands.wood.size())), "data");
			handler.addData(p.getName(), "DestinedWandCore", Wands.core.get(random.nextInt(Wands.core.size())), "data");
		}
	}
	
	/**
	 * A stack of coins named as /money names its Galleons: Galleon, Sickle or Knut.
	 */
	static ItemStack coin(String name, int amount) {
		return CommandHandler.getItem(Material.GOLD_NUGGET, amount, "" + ChatColor.GOLD + ChatColor.BOLD + name, null, null, null);
	}
	
	/**
	 * Takes the coins from the player's inventory, or refuses with a message and takes nothing.
	 */
	static boolean pay(Player p, String name, int amount) {
		// containsAtLeast counts matching stacks together and removeItem takes across stacks; both
		// match on the coin's name and formatting, so a nugget named differently is not money.
		if (!p.getInventory().containsAtLeast(coin(name, 1), amount)) {
			main.sendWithPrefix("Gringots", p, "You need " + amount + " " + name + "s", ".");
			return false;
		}
		p.getInventory().removeItem(coin(name, amount));
		return true;
	}
	
	/**
	 * Spawns the spell's projectile at the caster: an invisible armor stand that Main moves along
	 * the direction for the spell's range in ticks.
	 */
	static void shoot(Player p, String spell, Vector dir) throws IOException {
		// The stand spawns at the caster's feet; without gravity it does not drop off the path
		// Main moves it along.
		ArmorStand a = (ArmorStand) p.getWorld().spawnEntity(p.getLocation(), EntityType.ARMOR_STAND);
		a.setVisible(false);
		a.setGravity(false);
		armors.add(a);
		ownerdir.put(a, dir);
		owner.put(a, p.getName());
		aspell.put(a, spell);
		Main.range.put(a, range(p, spell));
	}
	
	/**
	 * The spell's range, half again as far with a hawthorn wand.
	 */
	static int range(Player p, String spell) throws IOException {
		// The lookup unboxes, so the spell needs an entry in Spells.spellRange. With integer math
		// a range of 35 becomes 35 * 3 / 2 = 52 with hawthorn.
		int range = Spells.spellRange.get(spell);
		return "hawthorn".equalsIgnoreCase(handler.getData(p, "DestinedWandWood")) ? range * 3 / 2 : range;
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) throws IOException {
		Player p = (Player) e.getWhoClicked();
		String title = ChatColor.stripColor(e.getInventory().getTitle());
		int slot = e.getRawSlot();
		int size = e.getInventory().getSize();
		ItemStack is = e.getCurrentItem();
		// In the vault only the fence row and the arrow are menu items; the rest is storage.
		if (title.equals(p.getName() + "'s Vault")) {
			// The last slot is the arrow back to the bank; it is tested first so it is never
			// charged as part of the fence row.
			if (slot == size - 1) {
				e.setCancelled(true);
				CommandHandler.bank(p);
			} else if (size != 54 && slot >= size - 9 && slot < size) {
				e.setCancelled(true);
				if (pay(p, "Galleon", size)) {
					handler.addData(p.getName(), "VaultSize", handler.getDataInt(p, "VaultSize") + 9, "data");
					// Closing saves what the vault holds before vault() reads it back.
					p.closeInventory();
					CommandHandler.vault(p);
				}
			}
			return;
		}
		if (!menus.contains(title)) {
			return;
		}
		// Cancelling before the checks below also blocks clicks in the player's own inventory,
		// since raw slots at or above size belong to it.
		e.setCancelled(true);
		if (slot >= size || is == null) {
			return;
		}
		if (title.equals("Wizarding Shop")) {
			if (slot == 0) {
				CommandHandler.wandShop(p);
			} else if (slot == 2) {
				CommandHandler.bank(p);
			} else if (slot == 4) {
				CommandHandler.bookShop(p);
			}
		} else if (title.equals("Flourish and Blotts")) {
			// Slot n sells the n-th spell of Spells.spell for its Books.rarity in Galleons, e.g.
			// rarity 20 costs 20; the player gets a clone, not the template held in Books.book.
			if (slot == 53) {
				CommandHandler.shopMainMenu(p);
			} else if (pay(p, "Galleon", Books.rarity.get(Spells.spell.get(slot)))) {
				p.getInventory().addItem(Books.book.get(Spells.spell.get(slot)).clone());
			}
		} else if (title.equals("Gringots")) {
			if (slot == 0) {
				CommandHandler.exchange(p);
			} else if (slot == 4) {
				CommandHandler.vault(p);
			} else if (slot == 8) {
				CommandHandler.shopMainMenu(p);
			}
		} else if (title.equals("Gringots Money Exchange")) {
			// Rates are 1 Galleon = 17 Sickles and 1 Sickle = 29 Knuts: slots 0 and 1 break coins
			// down, and slots 3 and 4 trade them back up. A refused pay() only falls through to
			// branches for other slots, so nothing is given.
			if (slot == 8) {
				CommandHandler.bank(p);
			} else if (slot == 0 && pay(p, "Galleon", 1)) {
				p.getInventory().addItem(coin("Sickle", 17));
			} else if (slot == 1 && pay(p, "Sickle", 1)) {
				p.getInventory().addItem(coin("Knut", 29));
			} else if (slot == 3 && pay(p, "Knut", 29)) {
				p.getInventory().addItem(coin("Sickle", 1));
			} else if (slot == 4 && pay(p, "Sickle", 17)) {
				p.getInventory().addItem(coin("Galleon", 1));
			}
		} else {
			// Ollivanders: the wand's first lore line is its wood and core.
			List<String> lore = is.getItemMeta().getLore();
			// The line reads like "ash-Veela hair": pair[0] is the wood and pair[1] the core,
			// compared case-insensitively with the destined ones.
			String[] pair = ChatColor.stripColor(lore.get(0)).split("-");
			// Once this flag is set in Main's config, every later click here is a purchase.
			if (main.getConfig().getBoolean(p.getName() + "FoundWand")) {
				if (pay(p, "Galleon", 10)) {
					// The new stick carries only the clicked wand's first two lore lines, not the
					// clicked item itself.
					p.getInventory().addItem(CommandHandler.getItem(Material.STICK, 1, main.getWandName(), lore.get(0), lore.get(1), null));
				}
			} else if (pair[0].equalsIgnoreCase(handler.getData(p, "DestinedWandWood")) && pair[1].equalsIgnoreCase(handler.getData(p, "DestinedWandCore"))) {
				// Both outcomes fire a sparks projectile straight up; shoot() calls range(), so
				// these names need entries in Spells.spellRange.
				shoot(p, "green sparks", new Vector(0, 1, 0));
				main.send(p, "The wand has chosen you", "!");
				main.getConfig().set(p.getName() + "FoundWand", true);
				main.saveConfig();
				CommandHandler.wandShop(p);
			} else {
				shoot(p, "red sparks", new Vector(0, 1, 0));
				main.send(p, "This wand is not the one for you", ".");
			}
		}
	}
	
	/**
	 * Closing the vault writes each storage slot to the keys vault() reads; an empty slot clears
	 * them.
	 */
	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		Player p = e.getPlayer();
		Inventory inv = e.getInventory();
		if (!ChatColor.stripColor(inv.getTitle()).equals(p.getName() + "'s Vault")) {
			return;
		}
		String key = p.getName() + "VaultSlot";
		// Only storage slots are saved: 0 to 52 of a 54-slot vault, whose last slot is the arrow,
		// and otherwise everything above the fence row, e.g. 0 to 17 of a 27-slot vault.
		for (int i = 0; i < (inv.getSize() == 54 ? 53 : inv.getSize() - 9); i++) {
			ItemStack is = inv.getItem(i);
			ItemMeta im = is == null ? null : is.getItemMeta();
			main.getConfig().set(key + i, is == null ? null : is.getType().name());
			main.getConfig().set(key + "Amount" + i, is == null ? null : is.getAmount());
			main.getConfig().set(key + "Name" + i, im == null ? null : im.getDisplayName());
			main.getConfig().set(key + "Lore" + i, im == null ? null : im.getLore());
			main.getConfig().set(key + "BookTitle" + i, im instanceof BookMeta ? ((BookMeta) im).getTitle() : null);
			// Pages are joined with no separator, so a book of several pages is stored as one run
			// of text.
			main.getConfig().set(key + "BookContent" + i, im instanceof BookMeta ? String.join("", ((BookMeta) im).getPages()) : null);
		}
		main.saveConfig();
	}
	
	/**
	 * Saying a spell's name while holding a wand puts the spell on the wand, if the player carries
	 * the spell's book.
	 */
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// The lower-cased message must equal a spell name exactly; any other chat, or chat without
		// a wand in hand, goes through untouched.
		String spell = e.getMessage().toLowerCase();
		ItemStack wand = p.getInventory().getItemInMainHand();
		if (!Spells.spell.contains(spell) || !isHolding(wand)) {
			return;
		}
		e.setCancelled(true);
		if (!hasBook(p, spell)) {
			main.send(p, "You need the book of " + e.getMessage() + " to cast it", ".");
			return;
		}
		ItemMeta im = wand.getItemMeta();
		List<String> lore = im.getLore();
		String line = ChatColor.GRAY + "Spell: " + spell;
		// A wand with exactly two lore lines gets the spell line appended as its third; with
		// fewer, the line lands earlier and getSpell() does not find it.
		if (lore.size() > 2) {
			lore.set(2, line);
		} else {
			lore.add(line);
		}
		im.setLore(lore);
		wand.setItemMeta(im);
		main.send(p, "Your wand now casts " + e.getMessage(), ".");
	}
	
	static boolean hasBook(Player p, String spell) {
		// Books match by title with color codes included, e.g. "§7Stupefy"; Books.book is keyed by
		// the lower-cased spell.
		String title = ((BookMeta) Books.book.get(spell).getItemMeta()).getTitle();
		for (ItemStack is : p.getInventory().getContents()) {
			if (is != null && is.getType() == Material.WRITTEN_BOOK && title.equals(((BookMeta) is.getItemMeta()).getTitle())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A right-click searches a bookshelf; a left-click with a wand casts its spell unless the spell
	 * is on cooldown.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent e) throws IOException {
		Player p = e.getPlayer();
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.BOOKSHELF) {
			search(p, e.getClickedBlock());
			return;
		}
		String spellLine = isHolding(e.getItem()) ? getSpell(e.getItem()) : null;
		// Only a left-click in the air casts; a left-click on a block does nothing.
		if (e.getAction() != Action.LEFT_CLICK_AIR || spellLine == null) {
			return;
		}
		// Drops the space that getSpell() keeps; only the first space goes, so " avada kedavra"
		// becomes "avada kedavra".
		String spell = spellLine.replaceFirst(" ", "");
		// The config key is the player name followed by the spell. While it exists the spell is
		// refused, and this method never removes it.
		if (main.getConfig().contains(p.getName() + spell)) {
			main.send(p, "This spell is not ready yet", ".");
			return;
		}
		int cooldown = Spells.spellCountdown.get(spell);
		// Ash halves the cooldown with integer division, so 5 becomes 2. It is set before casting,
		// so a cast that changes nothing, such as aberto on stone, still starts it.
		main.getConfig().set(p.getName() + spell, "ash".equalsIgnoreCase(handler.getData(p, "DestinedWandWood")) ? cooldown / 2 : cooldown);
		main.saveConfig();
		// This lookup unboxes as well, so any spell bound to a wand needs entries in
		// Spells.instant and Spells.spellCountdown.
		if (Spells.instant.get(spell)) {
			instant(p, spell);
		} else {
			shoot(p, spell, p.getLocation().getDirection());
		}
	}
	
	/**
	 * A bookshelf not in the Bookshelves data file gives the book of a random spell with a chance
	 * of 20 in the book's rarity; either way it is refused from then until Main's refill.
	 */
	static void search(Player p, Block b) throws IOException {
		// The key is the world name and block coordinates separated by spaces; no entry reads as
		// 0, meaning unsearched.
		String key = b.getWorld().getName() + " " + b.getX() + " " + b.getY() + " " + b.getZ();
		if (handler.getDataInt("Bookshelves", key, "data") != 0) {
			main.sendWithPrefix("Bookshelf", p, "This bookshelf has already been searched", ".");
			return;
		}
		String spell = Spells.spell.get(random.nextInt(Spells.spell.size()));
		// nextInt(rarity) gives 0 to rarity - 1, so a rarity of 20 or less always finds the book
		// and 40 finds it half the time; a rarity of 0 or less throws.
		if (random.nextInt(Books.rarity.get(spell)) < 20) {
			p.getInventory().addItem(Books.book.get(spell).clone());
			main.sendWithPrefix("Bookshelf", p, "You found a book: " + ((BookMeta) Books.book.get(spell).getItemMeta()).getTitle(), "!");
		} else {
			main.sendWithPrefix("Bookshelf", p, "You found nothing", ".");
		}
		handler.addData("Bookshelves", key, 1, "data");
		fill.add(b);
	}
	
	/**
	 * A player who kills another player at night within 10 blocks of an object he prepared splits
	 * his soul into it.
	 */
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player killer = e.getEntity().getKiller();
		long time = e.getEntity().getWorld().getTime();
		// Night here is world time 13000 to 23000 inclusive; a death without a player killer is
		// ignored.
		if (killer == null || time < 13000 || time > 23000) {
			return;
		}
		for (int id = 0; id < main.getConfig().getInt("HorcruxAmount"); id++) {
			// praesemino in instant() stores each object as "world,x,y,z" under its id, and ids
			// run from 0 to HorcruxAmount - 1.
			String[] parts = main.getConfig().getString("HorcruxLoc" + id).split(",");
			Location loc = new Location(Bukkit.getWorld(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
			// The world test comes before distance because Location.distance throws across worlds,
			// and a world that is not loaded gives null and fails first. Only an unused object
			// whose block is not air counts, and only the first match takes the split.
			if (killer.getName().equals(main.getConfig().getString("Horcrux" + id)) && !main.getConfig().getBoolean("HorcruxExists" + id) && loc.getWorld() == killer.getWorld()
					&& loc.getBlock().getType() != Material.AIR && loc.distance(killer.getLocation()) <= 10) {
				main.getConfig().set("HorcruxExists" + id, true);
				main.getConfig().set(killer.getName() + "PlayerSoulSplit", main.getConfig().getInt(killer.getName() + "PlayerSoulSplit") + 1);
				main.saveConfig();
				main.sendWithPrefix("Horcrux", killer, "Your soul has been split", "...");
				return;
			}
		}
	}
	
	static void instant(Player p, String spell) throws IOException {
		int range = range(p, spell);
		// With null as the transparent set, only air is seen through; the block found is at most
		// range blocks away.
		Block b = p.getTargetBlock(null, range);
		World w = p.getWorld();
		// Covers any material whose name contains GLASS, such as GLASS or STAINED_GLASS.
		if (spell.equals("aberto") && b.getType().name().contains("GLASS")) {
			b.setType(Material.AIR);
		} else if (spell.equals("accio")) {
			// getNearbyEntities takes half-sizes of a box around the player, so items up to range
			// blocks away on each axis are pulled.
			for (Entity en : p.getNearbyEntities(range, range, range)) {
				if (en instanceof Item) {
					en.teleport(p.getLocation());
				}
			}
		} else if (spell.equals("aguamenti")) {
			if (b.getType() == Material.CAULDRON) {
				b.setData((byte) 3);
			} else {
				b.getLocation().add(0, 1, 0).getBlock().setType(Material.WATER);
			}
		} else if (spell.equals("ascendio")) {
			p.setVelocity(new Vector(0, 1.5, 0));
		} else if (spell.startsWith("bombarda") || spell.equals("expulso")) {
			// Explosion power is 2 for bombarda, 3 for expulso and 5 for any other name starting
			// with bombarda.
			w.createExplosion(b.getLocation(), spell.equals("bombarda") ? 2 : spell.equals("expulso") ? 3 : 5);
		} else if (spell.equals("cave inimicum")) {
			int monsters = 0;
			for (Entity en : p.getNearbyEntities(range, range, range)) {
				monsters += en instanceof Monster ? 1 : 0;
			}
			main.send(p, "There are " + monsters + " monsters nearby", ".");
		} else if (spell.equals("deprimo") && b.getType() != Material.AIR) {
			w.spawnFallingBlock(b.getLocation(), b.getType(), b.getData());
			b.setType(Material.AIR);
		} else if (spell.equals("fiendfyre")) {
			w.spawnEntity(b.getLocation().add(0, 1, 0), EntityType.ZOMBIE).setCustomName("Fiend");
		} else if (spell.startsWith("finite")) {
			// finite reaches the spell's range and any longer name starting with finite reaches
			// three times as far. The caster's own projectiles and any avada kedavra are kept.
			int r = spell.equals("finite") ? range : range * 3;
			for (Entity en : p.getNearbyEntities(r, r, r)) {
				if (owner.containsKey(en) && !owner.get(en).equals(p.getName()) && !aspell.get(en).equals("avada kedavra")) {
					en.remove();
				}
			}
		} else if (spell.equals("fumos")) {
			for (Entity en : p.getNearbyEntities(5, 5, 5)) {
				effect(en, PotionEffectType.BLINDNESS, 100, 0);
			}
			w.playEffect(p.getLocation(), Effect.SMOKE, 0);
		} else if (spell.equals("lacarnum inflamarae")) {
			w.spawnEntity(p.getEyeLocation().add(p.getLocation().getDirection()), EntityType.FIREBALL).setVelocity(p.getLocation().getDirection());
		} else if (spell.equals("praesemino")) {
			// Appends a record at the next id; HorcruxExists starts false, so onDeath can use it
			// once.
			int id = main.getConfig().getInt("HorcruxAmount");
			main.getConfig().set("Horcrux" + id, p.getName());
			main.getConfig().set("HorcruxLoc" + id, w.getName() + "," + b.getX() + "," + b.getY() + "," + b.getZ());
			main.getConfig().set("HorcruxExists" + id, false);
			main.getConfig().set("HorcruxAmount", id + 1);
			main.saveConfig();
			main.sendWithPrefix("Horcrux", p, "The object is prepared", ".");
		}
	}
	
	static void effect(Entity target, PotionEffectType type, int ticks, int amplifier) {
		if (target instanceof LivingEntity) {
			((LivingEntity) target).addPotionEffect(new PotionEffect(type, ticks, amplifier));
		}
	}
	
	static void hurt(Entity target, double amount, Player caster) {
		if (target instanceof LivingEntity) {
			((LivingEntity) target).damage(amount, caster);
		}
	}
	
	/**
	 * A projectile's hit on the target. wood and core are the caster's destined ones: hornbeam and
	 * Dragon Heartstrings add 2 damage each, Phoenix Feathers 2 healing. A player hit whose own core
	 * is Veela hair takes half damage, and Unicorn Hairs blocks one hit in four; Avada Kedavra is
	 * never blocked or lessened.
	 */
	public static void damage(Entity target, String spell, ArmorStand stand, String wood, String core) {
		Player caster = Main.getPlayer(owner.get(stand));
		Vector dir = ownerdir.get(stand);
		// With hornbeam and Dragon Heartstrings, extra is 4, so diffindo deals (4 + 4) * 1 = 8, or
		// 4 to a Veela hair player.
		double extra = ("hornbeam".equalsIgnoreCase(wood) ? 2 : 0) + ("Dragon Heartstrings".equalsIgnoreCase(core) ? 2 : 0);
		// taken scales only the hurt() spells; pushes, potion effects, healing and avada kedavra
		// ignore it.
		double taken = 1;
		if (target instanceof Player && !spell.equals("avada kedavra")) {
			String own = null;
			try {
				own = handler.getData((Player) target, "DestinedWandCore");
			} catch (IOException e) {
				e.printStackTrace();
			}
			// nextInt(4) == 0 holds one time in four, and a block returns before any effect.
			if ("Unicorn Hairs".equalsIgnoreCase(own) && random.nextInt(4) == 0) {
				main.send((Player) target, "Your wand blocked the spell", "!");
				return;
			}
			taken = "Veela hair".equalsIgnoreCase(own) ? 0.5 : 1;
		}
		LivingEntity l = target instanceof LivingEntity ? (LivingEntity) target : null;
		if (spell.equals("alarte ascendare")) {
			target.setVelocity(new Vector(0, 2, 0));
		} else if (spell.equals("arania exumai") && target.getType() == EntityType.SPIDER) {
			hurt(target, (4 + extra) * taken, caster);
			target.setVelocity(dir.clone().multiply(2));
		} else if (spell.equals("confringo")) {
			target.getWorld().createExplosion(target.getLocation(), 2);
		} else if (spell.equals("confundo")) {
			effect(target, PotionEffectType.CONFUSION, 100, 0);
			effect(target, PotionEffectType.BLINDNESS, 100, 0);
		} else if (spell.equals("depulso")) {
			target.setVelocity(dir.clone().multiply(2));
		} else if (spell.equals("descendo")) {
			target.setVelocity(new Vector(0, -2, 0));
		} else if (spell.equals("diffindo")) {
			hurt(target, (4 + extra) * taken, caster);
		} else if (spell.equals("episkey") && l != null) {
			// Heals 4, or 6 with Phoenix Feathers, capped at maximum health: 17 of 20 plus 6 gives
			// 20.
			l.setHealth(Math.min(l.getMaxHealth(), l.getHealth() + 4 + ("Phoenix Feathers".equalsIgnoreCase(core) ? 2 : 0)));
		} else if (spell.startsWith("evanesc")) {
			effect(target, PotionEffectType.INVISIBILITY, 200, 0);
		} else if (spell.equals("everte statum")) {
			// The push is three times the flight direction, with its height set to 1.
			target.setVelocity(dir.clone().multiply(3).setY(1));
		} else if (spell.equals("expelliarmus") && target instanceof Player) {
			Player t = (Player) target;
			if (t.getInventory().getItemInMainHand() != null) {
				t.getWorld().dropItemNaturally(t.getLocation(), t.getInventory().getItemInMainHand());
				t.getInventory().setItemInMainHand(null);
			}
		} else if (spell.equals("obscuro")) {
			// Makes the caster invisible, not the target.
			effect(caster, PotionEffectType.INVISIBILITY, 200, 0);
		} else if (spell.equals("reducto")) {
			hurt(target, (8 + extra) * taken, caster);
		} else if (spell.equals("sectumsempra")) {
			hurt(target, (6 + extra) * taken, caster);
			target.setFireTicks(60);
		} else if (spell.equals("stupefy")) {
			hurt(target, (3 + extra) * taken, caster);
			effect(target, PotionEffectType.SLOW, 60, 10);
		} else if (spell.equals("vulnera sanentur") && l != null) {
			l.setHealth(l.getMaxHealth());
		} else if (spell.equals("avada kedavra") && l != null) {
			// Deals damage equal to current health, credited to the caster.
			l.damage(l.getHealth(), caster);
		}
	}
}
