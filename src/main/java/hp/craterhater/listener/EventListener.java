package hp.craterhater.listener;

import hp.craterhater.datahandler.DataHandler;
import hp.craterhater.main.Main;
import hp.craterhater.tools.Wands;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class EventListener implements Listener {
	
	static Main main;
	static DataHandler handler;
	static Random random = new Random();
	
	/**
	 * Every spell projectile, with its direction, its caster's name and its lower-case spell.
	 */
	public static List<ArmorStand> armors = new ArrayList<ArmorStand>();
	public static HashMap<ArmorStand, Vector> ownerdir = new HashMap<ArmorStand, Vector>();
	public static HashMap<ArmorStand, String> owner = new HashMap<ArmorStand, String>();
	public static HashMap<ArmorStand, String> aspell = new HashMap<ArmorStand, String>();
	
	/**
	 * Every bookshelf searched since the last refill.
	 */
	public static List<Block> fill = new ArrayList<Block>();
	
	public EventListener(Main main) {
		EventListener.main = main;
		handler = new DataHandler(main);
	}
	
	/**
	 * A wand is a stick named as Main.getWandName().
	 */
	public static boolean isHolding(ItemStack is) {
		return is != null && is.getType() == Material.STICK && is.getItemMeta().hasDisplayName() && is.getItemMeta().getDisplayName().equals(main.getWandName());
	}
	
	/**
	 * The text after "Spell:" on the wand's third lore line, leading space kept, or null.
	 */
	public static String getSpell(ItemStack is) {
		List<String> lore = is.getItemMeta().getLore();
		if (lore == null || lore.size() < 3 || !ChatColor.stripColor(lore.get(2)).startsWith("Spell:")) {
			return null;
		}
		return ChatColor.stripColor(lore.get(2)).substring("Spell:".length());
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) throws IOException {
		Player p = e.getPlayer();
		if (handler.getData(p, "DestinedWandWood") == null || handler.getData(p, "DestinedWandCore") == null) {
			handler.addData(p.getName(), "DestinedWandWood", Wands.wood.get(random.nextInt(Wands.wood.size())), "data");
			handler.addData(p.getName(), "DestinedWandCore", Wands.core.get(random.nextInt(Wands.core.size())), "data");
		}
	}
	
	/**
	 * A projectile's hit on the target.
	 */
	public static void damage(Entity target, String spell, ArmorStand stand, String wood, String core) {
	}
}
