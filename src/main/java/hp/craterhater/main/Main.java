/*
 * Runs as the plugin's entry point, tying stored settings, spell registration and repeating
 * game-loop tasks together. onEnable writes default spell range, cooldown, speed and book-rarity
 * settings files when they are missing, then registers wands, spells and spell books, using
 * cooldowns and most ranges read back from those files. It then schedules three synchronous
 * repeating tasks: a once-per-second pass that checks horcrux blocks and counts down per-player
 * spell cooldowns kept in the config, a pass every 18000 ticks that deletes stored bookshelf
 * entries, and a per-tick pass that toggles wand glow, drives Fiend zombies and moves armor-stand
 * spell projectiles. The tasks share the static range map, fiendTicks and the static maps and
 * lists of EventListener and Spells. onDisable removes the armor stands listed in
 * EventListener.armors and deletes the bookshelf entries once more.
 */
package hp.craterhater.main;

import hp.craterhater.datahandler.DataHandler;
import hp.craterhater.listener.EventListener;
import hp.craterhater.tools.Books;
import hp.craterhater.tools.Spells;
import hp.craterhater.tools.Wands;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin {
	
	/**
	 * Colour codes come before the text so the name shows as white bold "Wand"; getWandName hands
	 * this exact string out.
	 */
	String wandname= ChatColor.WHITE.toString() + ChatColor.BOLD.toString() + "Wand";
	/**
	 * All three are assigned in onEnable; handler is also used by onDisable and by the scheduled
	 * tasks.
	 */
	Spells spells;
	Wands wands;
	DataHandler handler;
	
	/**
	 * Removes every armor stand in EventListener.armors, then deletes the "Bookshelves" data entry
	 * for each block in EventListener.fill, using the same key format as the 18000-tick task.
	 */
	@Override
	public void onDisable() {
		for (ArmorStand a : EventListener.armors) {
			a.remove();
		}
		for (Block b : EventListener.fill) {
			// Key is world name and block coordinates joined by single spaces, e.g. a block in
			// world "world" at 10, 64, -3 gives "world 10 64 -3".
			String s = b.getLocation().getWorld().getName() + " " + b.getX() + " " + b.getY() + " " + b.getZ();
			try {
				handler.remove("Bookshelves", s, "data");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Order matters here: handler must exist before hasFile and getDataInt are called, the data
	 * and settings folders are created before the defaults are written, and the settings files are
	 * written before spells.register reads cooldowns and ranges from them.
	 */
	@Override
	public void onEnable() {
		// The "Load" key is written once with true and left alone on later starts.
		if (!(this.getConfig().contains("Load"))) {
			this.getConfig().set("Load", true);
			this.saveConfig();
		}
		// Books is constructed before its static register method is called further down.
		new Books(this);
		Bukkit.getPluginManager().registerEvents(new EventListener(this), this);
		handler = new DataHandler(this);
		wands = new Wands();
		spells = new Spells(this);
		// Each command gets its own CommandHandler instance.
		getCommand("money").setExecutor(new CommandHandler(this));
		getCommand("shop").setExecutor(new CommandHandler(this));
		File dir = new File(this.getDataFolder() + File.separator + "data");
		// mkdir creates only this last folder level; its boolean result is ignored, so an existing
		// folder is simply kept.
		dir.mkdir();
		
		File dir2 = new File(this.getDataFolder() + File.separator + "settings");
		dir2.mkdir();
		
		// Write default settings files on first start
		if (!handler.hasFile("spellRange", "settings")) {
			try {
				handler.addData("spellRange", "Alarte Ascendare", "25", "settings");
				handler.addData("spellRange", "Arania Exumai", "20", "settings");
				handler.addData("spellRange", "Confringo", "20", "settings");
				handler.addData("spellRange", "Confundo", "20", "settings");
				handler.addData("spellRange", "Depulso", "20", "settings");
				handler.addData("spellRange", "Descendo", "35", "settings");
				handler.addData("spellRange", "Diffindo", "25", "settings");
				handler.addData("spellRange", "Episkey", "25", "settings");
				handler.addData("spellRange", "Evanesce", "25", "settings");
				handler.addData("spellRange", "Evanesco", "25", "settings");
				handler.addData("spellRange", "Everte Statum", "20", "settings");
				handler.addData("spellRange", "Expelliarmus", "45", "settings");
				handler.addData("spellRange", "Obscuro", "45", "settings");
				handler.addData("spellRange", "Reducto", "35", "settings");
				handler.addData("spellRange", "Sectumsempra", "35", "settings");
				handler.addData("spellRange", "Stupefy", "20", "settings");
				handler.addData("spellRange", "Vulnera Sanentur", "35", "settings");
				handler.addData("spellRange", "Avada Kedavra", "35", "settings");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (!handler.hasFile("spellCooldown", "settings")) {
			try {
				handler.addData("spellCooldown", "Aberto", "3", "settings");
				handler.addData("spellCooldown", "Accio", "5", "settings");
				handler.addData("spellCooldown", "Aguamenti", "20", "settings");
				handler.addData("spellCooldown", "Alarte Ascendare", "10", "settings");
				handler.addData("spellCooldown", "Arania Exumai", "3", "settings");
				handler.addData("spellCooldown", "Ascendio", "5", "settings");
				handler.addData("spellCooldown", "Bombarda", "5", "settings");
				handler.addData("spellCooldown", "Bombarda Maxima", "25", "settings");
				handler.addData("spellCooldown", "Cave Inimicum", "15", "settings");
				handler.addData("spellCooldown", "Deprimo", "10", "settings");
				handler.addData("spellCooldown", "Confringo", "35", "settings");
				handler.addData("spellCooldown", "Confundo", "15", "settings");
				handler.addData("spellCooldown", "Depulso", "15", "settings");
				handler.addData("spellCooldown", "Descendo", "5", "settings");
				handler.addData("spellCooldown", "Diffindo", "10", "settings");
				handler.addData("spellCooldown", "Episkey", "5", "settings");
				handler.addData("spellCooldown", "Evanesce", "10", "settings");
				handler.addData("spellCooldown", "Evanesco", "10", "settings");
				handler.addData("spellCooldown", "Everte Statum", "20", "settings");
				handler.addData("spellCooldown", "Expelliarmus", "7", "settings");
				handler.addData("spellCooldown", "Obscuro", "5", "settings");
				handler.addData("spellCooldown", "Reducto", "35", "settings");
				handler.addData("spellCooldown", "Sectumsempra", "45", "settings");
				handler.addData("spellCooldown", "Stupefy", "20", "settings");
				handler.addData("spellCooldown", "Vulnera Sanentur", "35", "settings");
				handler.addData("spellCooldown", "Avada Kedavra", "300", "settings");
				handler.addData("spellCooldown", "Expulso", "125", "settings");
				handler.addData("spellCooldown", "Fiendfyre", "500", "settings");
				handler.addData("spellCooldown", "Finite", "25", "settings");
				handler.addData("spellCooldown", "Finite Incantatum", "35", "settings");
				handler.addData("spellCooldown", "Fumos", "5", "settings");
				handler.addData("spellCooldown", "Lacarnum Inflamarae", "12", "settings");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (!handler.hasFile("spellSpeed", "settings")) {
			try {
				handler.addData("spellSpeed", "Alarte Ascendare", "12", "settings");
				handler.addData("spellSpeed", "Arania Exumai", "14", "settings");
				handler.addData("spellSpeed", "Confringo", "12", "settings");
				handler.addData("spellSpeed", "Confundo", "12", "settings");
				handler.addData("spellSpeed", "Depulso", "12", "settings");
				handler.addData("spellSpeed", "Descendo", "16", "settings");
				handler.addData("spellSpeed", "Diffindo", "16", "settings");
				handler.addData("spellSpeed", "Episkey", "18", "settings");
				handler.addData("spellSpeed", "Evanesce", "14", "settings");
				handler.addData("spellSpeed", "Evanesco", "14", "settings");
				handler.addData("spellSpeed", "Everte Statum", "16", "settings");
				handler.addData("spellSpeed", "Expelliarmus", "17", "settings");
				handler.addData("spellSpeed", "Obscuro", "14", "settings");
				handler.addData("spellSpeed", "Reducto", "14", "settings");
				handler.addData("spellSpeed", "Sectumsempra", "12", "settings");
				handler.addData("spellSpeed", "Stupefy", "17", "settings");
				handler.addData("spellSpeed", "Vulnera Sanentur", "16", "settings");
				handler.addData("spellSpeed", "Avada Kedavra", "10", "settings");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (!handler.hasFile("bookRarity", "settings")) {
			try {
				handler.addData("bookRarity", "Aberto", "20", "settings");
				handler.addData("bookRarity", "Accio", "20", "settings");
				handler.addData("bookRarity", "Aguamenti", "20", "settings");
				handler.addData("bookRarity", "Alarte Ascendare", "35", "settings");
				handler.addData("bookRarity", "Arania Exumai", "35", "settings");
				handler.addData("bookRarity", "Ascendio", "20", "settings");
				handler.addData("bookRarity", "Bombarda", "25", "settings");
				handler.addData("bookRarity", "Bombarda Maxima", "125", "settings");
				handler.addData("bookRarity", "Cave Inimicum", "150", "settings");
				handler.addData("bookRarity", "Deprimo", "20", "settings");
				handler.addData("bookRarity", "Confringo", "57", "settings");
				handler.addData("bookRarity", "Confundo", "20", "settings");
				handler.addData("bookRarity", "Depulso", "20", "settings");
				handler.addData("bookRarity", "Descendo", "20", "settings"); 
				handler.addData("bookRarity", "Diffindo", "50", "settings");
				handler.addData("bookRarity", "Episkey", "25", "settings");
				handler.addData("bookRarity", "Evanesce", "75", "settings");
				handler.addData("bookRarity", "Evanesco", "75", "settings");
				handler.addData("bookRarity", "Everte Statum", "75", "settings");
				handler.addData("bookRarity", "Expelliarmus", "25", "settings");
				handler.addData("bookRarity", "Obscuro", "20", "settings");
				handler.addData("bookRarity", "Reducto", "85", "settings");
				handler.addData("bookRarity", "Sectumsempra", "100", "settings");
				handler.addData("bookRarity", "Stupefy", "35", "settings");
				handler.addData("bookRarity", "Vulnera Sanentur", "100", "settings");
				handler.addData("bookRarity", "Avada Kedavra", "300", "settings");
				handler.addData("bookRarity", "Expulso", "58", "settings");
				handler.addData("bookRarity", "Fiendfyre", "100", "settings");
				handler.addData("bookRarity", "Finite", "25", "settings");
				handler.addData("bookRarity", "Finite Incantatum", "55", "settings");
				handler.addData("bookRarity", "Fumos", "20", "settings");
				handler.addData("bookRarity", "Lacarnum Inflamarae", "47", "settings");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Wands are registered before any spell is registered.
		wands.register();
		
		// Spells passed true as the fifth argument get a literal range and a null effect; the
		// per-tick task draws particles only for spells whose registered effect is not null.
		spells.register("Aberto", handler.getDataInt("spellCooldown", "Aberto", "settings"), 20, 1, true, null, false);
		Books.register("Aberto is a simple spell which is used to break glass from a distance", "Aberto", 20);
		spells.register("Accio", handler.getDataInt("spellCooldown", "Accio", "settings"), 20, 1, true, null, false);
		Books.register("Accio is one of the most commonly used spells, it is used to call items towards the caster", "Accio", 20);
		spells.register("Aguamenti", handler.getDataInt("spellCooldown", "Aguamenti", "settings"), 20, 1, true, null, false);
		Books.register("Aguamenti is the water making spell, it allows the caster to fill a cauldron or simply summon water", "Aguamenti", 20);
		// For spells passed false as the fifth argument, the range comes from the spellRange file
		// and a particle effect is given, except Green Sparks and Red Sparks, which use a literal
		// range of 50.
		spells.register("Alarte Ascendare", handler.getDataInt("spellCooldown", "Alarte Ascendare", "settings"), handler.getDataInt("spellRange", "Alarte Ascendare", "settings"), 1.2, false, Effect.CLOUD, true);
		Books.register("This spell is used to send targets high up into the air, while this spell isn't as powerful as others, it can be quite useful", "Alarte Ascendare", 35);
		spells.register("Arania Exumai", handler.getDataInt("spellCooldown", "Arania Exumai", "settings"), handler.getDataInt("spellRange", "Arania Exumai", "settings"), 1.6, false, Effect.SMOKE, false);
		Books.register("This spell is used to blast spiders away", "Arania Exumai", 25);
		spells.register("Ascendio", handler.getDataInt("spellCooldown", "Ascendio", "settings"), 20, 1, true, null, false);
		Books.register("Another basic spell, ascendio is used to launch the caster upwards", "Ascendio", 20);
		spells.register("Bombarda", handler.getDataInt("spellCooldown", "Bombarda", "settings"), 20, 1.8, true, null, false);
		Books.register("Bombarda is a simple spell used to blow things up, it isn\'t quite as powerful as its sister spell though", "Bombarda", 20);
		spells.register("Bombarda Maxima", handler.getDataInt("spellCooldown", "Bombarda Maxima", "settings"), 20, 1.8, true, null, false);
		Books.register("Bombarda Maxima is the enhanced version of the Bombarda spell, it is very explosive and deadly", "Bombarda Maxima", 100);
		spells.register("Cave Inimicum", handler.getDataInt("spellCooldown", "Cave Inimicum", "settings"), 10, 1, true, null, false);
		Books.register("This charm is used to detect monsters in the proximity of the caster", "Cave Inimicum", 125);
		spells.register("Confringo", handler.getDataInt("spellCooldown", "Confringo", "settings"), handler.getDataInt("spellRange", "Confringo", "settings"), 1.3, false, Effect.FLAME, true);
		Books.register("A powerful blast is shot from the casters wand exploding anything it touches", "Confringo", 200);
		spells.register("Confundo", handler.getDataInt("spellCooldown", "Confundo", "settings"), handler.getDataInt("spellRange", "Confundo", "settings"), 1.8, false, Effect.SMOKE, true);
		Books.register("Used in a duel to confuse the target, confundo blinds and desorientates the target", "Confundo", 40);
		spells.register("Depulso", handler.getDataInt("spellCooldown", "Depulso", "settings"), handler.getDataInt("spellRange", "Depulso", "settings"), 1.4, false, Effect.CLOUD, false);
		Books.register("Blasts the target away", "Depulso", 100);
		spells.register("Descendo", handler.getDataInt("spellCooldown", "Descendo", "settings"), handler.getDataInt("spellRange", "Descendo", "settings"), 2, false, Effect.CRIT, false);
		Books.register("Makes the target move downwards with immense speed", "Descendo", 25);
		spells.register("Deprimo", handler.getDataInt("spellCooldown", "Deprimo", "settings"), 15, 1, true, null, false);
		Books.register("Makes the target block fall down as if it collapsed", "Deprimo", 25);
		spells.register("Diffindo", handler.getDataInt("spellCooldown", "Diffindo", "settings"), handler.getDataInt("spellRange", "Diffindo", "settings"), 1.3, false, Effect.CRIT, false);
		Books.register("Used to harm the target, diffindo deals little but precise damage", "Diffindo", 20);
		spells.register("Episkey", handler.getDataInt("spellCooldown", "Episkey", "settings"), handler.getDataInt("spellRange", "Episkey", "settings"), 2, false, Effect.HEART, false);
		Books.register("A very basic healing charm", "Episkey", 15);
		spells.register("Evanesce", handler.getDataInt("spellCooldown", "Evanesce", "settings"), handler.getDataInt("spellRange", "Evanesce", "settings"), 2, false, Effect.CLOUD, false);
		Books.register("Evanesce makes the target disappear as if he wears an invisibility cloak", "Evanesce", 20);
		spells.register("Evanesco", handler.getDataInt("spellCooldown", "Evanesco", "settings"), handler.getDataInt("spellRange", "Evanesco", "settings"), 2, false, Effect.CLOUD, false);
		Books.register("Evanesco makes the target disappear as if he is wearing an invisibility cloak", "Evanesco", 20);
		spells.register("Everte Statum", handler.getDataInt("spellCooldown", "Everte Statum", "settings"), handler.getDataInt("spellRange", "Everte Statum", "settings"), 1.4, false, Effect.CLOUD, true);
		Books.register("A powerful spell to blast opponents away", "Everte Statum", 45);
		spells.register("Expelliarmus", handler.getDataInt("spellCooldown", "Expelliarmus", "settings"), handler.getDataInt("spellRange", "Expelliarmus", "settings"), 1.8, false, Effect.MAGIC_CRIT, true);
		Books.register("Used to disarm the opponent", "Expelliarmus", 25);
		spells.register("Expulso", handler.getDataInt("spellCooldown", "Expulso", "settings"), 25, 1.4, true, null, false);
		Books.register("Creates an explosion on the targeted block using implosion", "Expulso", 45);
		spells.register("Fiendfyre", handler.getDataInt("spellCooldown", "Fiendfyre", "settings"), 35, 1, true, null, false);
		Books.register("Summons a fiercesome fire beast which is almost impossible to control", "Fiendfyre", 300);
		spells.register("Finite", handler.getDataInt("spellCooldown", "Finite", "settings"), 5, 1, true, null, false);
		Books.register("Destroys all incoming spells in a small radius, a very useful defensive charm", "Finite", 20);
		spells.register("Finite Incantatum", handler.getDataInt("spellCooldown", "Finite Incantatum", "settings"), 5, 1, true, null, false);
		Books.register("An enhanced version of finite, finite incantatum destroys all incoming spells in a large radius", "Finite Incantatum", 40);
		spells.register("Fumos", handler.getDataInt("spellCooldown", "Fumos", "settings"), 1, 1, true, null, false);
		Books.register("Useful if you need to make a quick getaway, this spell summons a large smoke screen", "Fumos", 20);
		// Green Sparks and Red Sparks have a fixed cooldown of 0 and appear in none of the
		// settings files.
		spells.register("Green Sparks", 0, 50, 1, false, Effect.HAPPY_VILLAGER, false);
		Books.register("Fires green sparks into the air", "Green Sparks", 200000);
		spells.register("Red Sparks", 0, 50, 1, false, Effect.FLAME, false);
		Books.register("Fires red sparks into the air", "Red Sparks", 200000);
		spells.register("Lacarnum Inflamarae", handler.getDataInt("spellCooldown", "Lacarnum Inflamarae", "settings"), 1, 1, true, null, false);
		Books.register("This spell is used to send forth a fireball", "Lacarnum Inflamarae", 150);
		spells.register("Obscuro", handler.getDataInt("spellCooldown", "Obscuro", "settings"), handler.getDataInt("spellRange", "Obscuro", "settings"), 1.8, false, Effect.SMOKE, false);
		Books.register("Used to make the caster invisible", "Obscuro", 75);
		spells.register("Reducto", handler.getDataInt("spellCooldown", "Reducto", "settings"), handler.getDataInt("spellRange", "Reducto", "settings"), 1.5, false, Effect.FLAME, true);
		Books.register("A powerful spell used to severely harm the target", "Reducto", 125);
		spells.register("Sectumsempra", handler.getDataInt("spellCooldown", "Sectumsempra", "settings"), handler.getDataInt("spellRange", "Sectumsempra", "settings"), 1.6, false, Effect.MAGIC_CRIT, true);
		Books.register("Invented by Severes Snape, this spell is designed to feel as if the target is being sliced by hot blades", "Sectumsempra", 200);
		spells.register("Stupefy", handler.getDataInt("spellCooldown", "Stupefy", "settings"), handler.getDataInt("spellRange", "Stupefy", "settings"), 2, false, Effect.MAGIC_CRIT, true);
		Books.register("Damages and stuns the opponent", "Stupefy", 100);
		spells.register("Vulnera Sanentur", handler.getDataInt("spellCooldown", "Vulnera Sanentur", "settings"), handler.getDataInt("spellRange", "Vulnera Sanentur", "settings"), 2, false, Effect.HEART, false);
		Books.register("Invented by Severes Snape, this spell is a perfect healing spell", "Vulnera Sanentur", 165);
		spells.register("Avada Kedavra", handler.getDataInt("spellCooldown", "Avada Kedavra", "settings"), handler.getDataInt("spellRange", "Avada Kedavra", "settings"), 1.4, false, Effect.HAPPY_VILLAGER, true);
		Books.register("One of the unforgivable curses, this curse inflicts instant death and cannot be blocked", "Avada Kedavra", 500);
		// Praesemino also uses a literal cooldown of 5 instead of a value from spellCooldown.
		spells.register("Praesemino", 5, 50, 1, true, null, false);
		Books.register("Horcrux... First, the target object must be prepared using the charm: \'praesemino\'. Secondly, the casters soul must be split near the object during the night..", "Praesemino", 500);
		
		// Every second: horcrux checks and spell cooldown countdown
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			
			// Runs once per second (period 20 ticks, no initial delay) on the server thread.
			@Override
			public void run() {
				
				// getInt returns 0 for a missing "HorcruxAmount", so nothing is checked until that
				// key is set; ids run from 0 to HorcruxAmount - 1.
				for (int id = 0; id < getConfig().getInt("HorcruxAmount"); id++) {
					
					// A missing "HorcruxExists" key reads as false, so that id is skipped.
					if (getConfig().getBoolean("HorcruxExists" + id)) {
						
						String s = getConfig().getString("HorcruxLoc" + id);
						// The stored location is "world,x,y,z" with whole-number coordinates, e.g.
						// "world,100,64,-20" splits into "world", "100", "64", "-20"; a decimal
						// coordinate would make parseInt throw.
						String[] parts = s.split(",");
						Location loc = new Location(Bukkit.getWorld(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
						// The sound plays at the horcrux every second while its flag is set.
						loc.getWorld().playSound(loc, Sound.ENTITY_WITHER_SPAWN, 0.5f, 0.5f);
						
						// An air block at the stored location counts as a destroyed horcrux: the
						// owner is told if online, and the flag is cleared and saved so later
						// passes skip this id.
						if (loc.getBlock().getType() == Material.AIR) {
							
							Player p = getPlayer(getConfig().getString("Horcrux" + id));
							
							if (p != null) {
								
								sendWithPrefix("Horcrux", p, "One of your horcruxes has been destroyed...", "");
							}
							getConfig().set("HorcruxExists" + id, false);
							saveConfig();
						}
						
						// The owner is looked up by exact name; an offline owner gets no effect.
						Player p = getPlayer(getConfig().getString("Horcrux" + id));
						
						if (p != null) {
							
							// A missing soul-split key reads as 0, which is the lowest Weakness
							// level.
							int split = getConfig().getInt(p.getName() + "PlayerSoulSplit");
							
							// The amplifier is the owner's PlayerSoulSplit count. The effect is
							// ambient and lasts 20 ticks, until this task applies it again.
							p.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 20, split, true));
						}
					}
				}
				
				// Cooldown keys are the player name followed directly by the spell name, e.g.
				// player "p1" and spell "Accio" give "p1Accio". Each second a positive value drops
				// by one and a value of 0 removes the key, so a stored 3 becomes 2, 1, 0 and is
				// removed on the fourth pass. The per-tick task treats the key's presence as
				// "still cooling down".
				for (Player p : Bukkit.getOnlinePlayers()) {
					
					for (String s : Spells.spell) {
						
						if (getConfig().contains(p.getName() + s)) {
							
							int left = getConfig().getInt(p.getName() + s);
							
							if (left > 0) {
								
								getConfig().set(p.getName() + s, left - 1);
								// saveConfig runs on every single change, writing the config file
								// each time a value changes.
								saveConfig();
							} else {
								
								getConfig().set(p.getName() + s, null);
								saveConfig();
							}
						}
					}
				}
			}
		}, 0L, 20L);
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			
			// Runs every 18000 ticks (fifteen minutes at twenty ticks per second), starting on the
			// first tick, and deletes the same bookshelf entries as onDisable; the fill list
			// itself is not changed here.
			@Override
			public void run() {
				
				for (Block b : EventListener.fill) {
					String s = b.getLocation().getWorld().getName() + " " + b.getX() + " " + b.getY() + " " + b.getZ();
					try {
						handler.remove("Bookshelves", s, "data");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}, 0L, 18000L);
		
		// Every tick: wand cooldown glow, fiend upkeep and spell projectile movement
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			
			// Runs every tick and does three passes: wand glow for every inventory slot, Fiend
			// upkeep, then armor-stand projectile handling.
			@Override
			public void run() {
				
				for (Player p : Bukkit.getOnlinePlayers()) {
					
					// Every inventory slot is checked, not only the held item, so each wand with a
					// spell line is updated.
					for (int i = 0; i < p.getInventory().getContents().length; i++) {
						
						ItemStack is = p.getInventory().getContents()[i];
						if (is != null) {
							
							if (EventListener.isHolding(is)) {
								
								String spellLine = EventListener.getSpell(is);
								if (spellLine != null) {
									
									// Only the first space is removed, wherever it is, e.g. "
									// Alarte Ascendare" becomes "Alarte Ascendare"; the result
									// must match the spell name in the cooldown key.
									String spell = spellLine.replaceFirst(" ", "");
									
									if (spell != null) {
										
										if (getConfig().contains(p.getName() + spell)) {
											
											if (is.getItemMeta().hasEnchants()) {
												
												for (Enchantment ench : is.getEnchantments().keySet()) {
													
													is.removeEnchantment(ench);
												}
											}
										} else {
											
											is.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
										}
									}
								}
							}
						}
					}
				}
				
				for (World w : Bukkit.getWorlds()) {
					
					for (Entity e : w.getEntities()) {
						
						// Fiends are zombies whose custom name is "Fiend", in any letter case.
						if (e instanceof Zombie) {
							
							if (e.getCustomName() != null) {
								
								if (e.getCustomName().equalsIgnoreCase("Fiend")) {
									
									// A newly seen Fiend starts at 360; each later tick takes one
									// off, and once it reaches 0 the zombie is removed. Seen first
									// at tick 0, it counts down to 0 by tick 360 and is removed at
									// tick 361.
									if (!(fiendTicks.containsKey(e))) {
										
										fiendTicks.put((Zombie) e, 360);
										
									} else {
										
										if (fiendTicks.get(e) <= 0) {
											
											e.remove();
										} else {
											
											fiendTicks.put((Zombie) e, fiendTicks.get(e) - 1);
										}
									}
									
									// Every tick the block at the Fiend's feet is set to fire,
									// including the tick in which it is removed.
									e.getLocation().getBlock().setType(Material.FIRE);
									
									// Picks a random horizontal push with whole-number x and z
									// each between -3 and 3 inclusive and no vertical part; a new
									// Random is made for each draw.
									Vector v = new Vector(randomNum(-3, 3, new Random()), 0, randomNum(-3, 3, new Random()));
									
									e.setVelocity(v);
								}
							}
						}
						
						// This branch covers every armor stand in every world, not only spell
						// projectiles.
						if (e instanceof ArmorStand) {
							
							// A stand with no player in its world (distance -1), or whose nearest
							// player is 200 or more blocks away, is removed.
							if (getDistance((ArmorStand) e) != -1 && getDistance((ArmorStand) e) < 200) {
								
								// Only stands that have a direction in ownerdir are moved; other
								// stands within 200 blocks are left alone.
								if (EventListener.ownerdir.containsKey(e)) {
									
									if (e.getVelocity() != new Vector(0, 0, 0)) {
										
										// range holds the ticks a stand may still travel; each
										// moving tick takes one off, and at 0 the stand is
										// removed.
										if (range.get(e) != 0) {
											
											for (Player p : Bukkit.getOnlinePlayers()) {
												
												// The particle burst is sent to each online player
												// separately, one block above the stand: 20
												// particles spread 0.2 on each axis, visible within
												// a radius of 1000.
												Effect effect = Spells.effect.get(EventListener.aspell.get(e));
												
												if (effect != null) {
													
													Location particleLoc = new Location(e.getWorld(), e.getLocation().getX(), e.getLocation().getY() + 1, e.getLocation().getZ());
													
													p.spigot().playEffect(particleLoc, effect, 1, 0, 0.2f, 0.2f, 0.2f, 0, 20, 1000);
												}
											}
											
											// Hit test over nearby entities within 2.5, 3.0 and
											// 2.5 blocks on x, y and z. The owner (matched by
											// name) and other armor stands are skipped; the first
											// other entity found is damaged with the owner's
											// destined wand wood and core, the stand is removed,
											// and break stops after that single hit.
											for (Entity ef : e.getNearbyEntities(2.5, 3.0, 2.5)) {
												
												if (ef.getName().equals(EventListener.owner.get(e)) || ef.getType() == EntityType.ARMOR_STAND) {
													
													continue;
												}
												
												// If reading the owner's data throws, wood or core
												// stays null and is passed to damage as null.
												String wood = null;
												try {
													wood = handler.getData(getPlayer(EventListener.owner.get(e)), "DestinedWandWood");
												} catch (IOException e1) {
													e1.printStackTrace();
												}
												
												String core = null;
												try {
													core = handler.getData(getPlayer(EventListener.owner.get(e)), "DestinedWandCore");
												} catch (IOException e1) {
													e1.printStackTrace();
												}
												
												EventListener.damage(ef, EventListener.aspell.get(e), (ArmorStand) e, wood, core);
												e.remove();
												break;
											}
											
											// Speed is the spell's entry in Spells.spellSpeed
											// times a wood factor: vine wood gives 1.01, any other
											// wood 1. For example, a speed of 2 with vine wood
											// scales the direction by 2.02.
											Vector v = EventListener.ownerdir.get(e);
											String wood;
											try {
												wood = handler.getData(getPlayer(EventListener.owner.get(e)), "DestinedWandWood");
												double d = 1;
												if (wood.equalsIgnoreCase("vine")) {
													
													d = 1.01;
												}
												// Vector.multiply changes the vector it is called
												// on, so a copy is scaled and the direction held in
												// ownerdir stays as it is.
												e.setVelocity(v.clone().multiply(Spells.spellSpeed.get(EventListener.aspell.get(e)) * d));
												range.put((ArmorStand) e, range.get(e) - 1);
												
											} catch (IOException e1) {
												e1.printStackTrace();
											}
											
										} else {
											
											e.remove();
										}
									} else {
										
										e.remove();
									}
								}
							} else {
								
								e.remove();
							}
						}
					}
				}
			}
		}, 0L, 1L);
		
	}
	
	/**
	 * Returns the distance, truncated to whole blocks, from the stand to the nearest online player
	 * in the same world, or -1 if no such player exists. For players 12.9 and 40.2 blocks away the
	 * result is 12.
	 */
	public int getDistance(ArmorStand a) {
		int current = -1;
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getWorld().equals(a.getWorld())) {
				int distance = (int) p.getLocation().distance(a.getLocation());
				
				if (current == -1 || current > distance) {
					
					current = distance;
				}
			}
		}
		
		return current;
	}
	
	/**
	 * Returns a whole number from min to max inclusive, e.g. min -3 and max 3 give diff 6 and min
	 * + nextInt(7), so -3 to 3.
	 */
	int randomNum(int min, int max, Random rng) {
		if (min > max) {
			throw new IllegalArgumentException("Cannot draw random int from invalid range [" + min + ", " + max + "].");
		}
		int diff = max - min;
		// For very wide ranges, max - min overflows to a negative value, or diff + 1 would
		// overflow when diff equals Integer.MAX_VALUE. In those cases the loop below draws from
		// all int values until one falls inside the range.
		if (diff >= 0 && diff != Integer.MAX_VALUE) {
			return (min + rng.nextInt(diff + 1));
		}
		int i;
		do {
			i = rng.nextInt();
		} while (i < min || i > max);
		return i;
	}
	
	/**
	 * Remaining lifetime ticks per Fiend zombie; it is read and written only by the per-tick task,
	 * which runs on the server thread.
	 */
	HashMap<Zombie, Integer> fiendTicks = new HashMap<Zombie, Integer>();
	
	/**
	 * Returns the online player whose name equals s exactly, case included, or null; a null s
	 * never matches, so it also gives null.
	 */
	public static Player getPlayer(String s) {
		boolean b = false;
		
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getName().equals(s)) {
				b = true;
			}
		}
		
		// Bukkit.getPlayer is only asked after the exact-name check passes.
		if (b) {
			
			return Bukkit.getPlayer(s);
		} else {
			
			return null;
		}
	}

	/**
	 * Remaining travel ticks per projectile armor stand; the per-tick task reads it for every
	 * stand in ownerdir and takes one off per moving tick.
	 */
	public static HashMap<ArmorStand, Integer> range = new HashMap<ArmorStand, Integer>();
	
	public String getWandName() {
		return wandname;
	}
	/**
	 * Formats the same way as sendWithPrefix with the prefix "Wand"; end is appended directly
	 * after the message in the same italic style.
	 */
	public void send(Player p, String message, String end) {
		p.sendMessage(ChatColor.GRAY.toString() + ChatColor.BOLD.toString() + "[Wand]: " + ChatColor.RESET.toString() + ChatColor.ITALIC.toString() + message + end);
	}
	
	/**
	 * Builds a gray bold "[prefix]: " tag, resets formatting, then sends the message in italics,
	 * e.g. prefix "Horcrux" gives "[Horcrux]: " before the text.
	 */
	public void sendWithPrefix(String prefix, Player p, String message, String end) {
		p.sendMessage(ChatColor.GRAY.toString() + ChatColor.BOLD.toString() + "[" + prefix + "]: " + ChatColor.RESET.toString() + ChatColor.ITALIC.toString() + message + end);
	}
}
