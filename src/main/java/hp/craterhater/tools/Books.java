/*
 * Builds a one-page written book for each spell and records how rare it is, in two static maps
 * keyed by the lowercased spell name. The rarity comes from the settings data when one is stored,
 * else from the default passed in.
 */
package hp.craterhater.tools;

import hp.craterhater.datahandler.DataHandler;
import hp.craterhater.main.Main;

import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class Books {
	
	/**
	 * Set only by the constructor, so a Books must be built before register is called, or handler
	 * is still null.
	 */
	static DataHandler handler;
	
	public Books(Main plugin) {
		handler = new DataHandler(plugin);
	}
	
	public static HashMap<String, ItemStack> book = new HashMap<String, ItemStack>();
	public static HashMap<String, Integer> rarity = new HashMap<String, Integer>();
	
	public static void register(String content, String spell, int defaultRarity){
		ItemStack item = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta bookMeta = (BookMeta) item.getItemMeta();
		
		//Exception for Darkest Magic
		if(spell.equalsIgnoreCase("Praesemino")){
			bookMeta.setTitle(ChatColor.BLACK + "Secrets of the Darkest Art");
		}else{
			bookMeta.setTitle(ChatColor.GRAY + spell);
		}
		bookMeta.addPage(content);
		
		int actualRarity = handler.getDataInt("bookRarity", spell, "settings");
		
		item.setItemMeta(bookMeta);
		
		// A stored value below 1, such as 0, counts as unset, and the default is kept.
		if(actualRarity < 1){
			rarity.put(spell.toLowerCase(), defaultRarity);
		}else{
			rarity.put(spell.toLowerCase(), actualRarity);
		}
		book.put(spell.toLowerCase(), item);
	}
	
}
