/*
 * Handles the money and shop commands and builds the chest-style menus of a wizarding shop.
 * onCommand gives op players a stack of gold nuggets named Galleon for money, and opens the main
 * shop menu for shop. Each static menu method builds one inventory screen (book shop, wand shop,
 * bank, exchange, vault), fills it through getItem, and opens it. The static main and handler
 * fields are set only by the constructor, so vault and wandShop, which read them, need an instance
 * to exist first.
 */
package hp.craterhater.main;

import hp.craterhater.datahandler.DataHandler;
import hp.craterhater.tools.Books;
import hp.craterhater.tools.Spells;
import hp.craterhater.tools.Wands;

import java.io.IOException;
import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class CommandHandler implements CommandExecutor{
	
	/**
	 * Static and shared by every static menu method; each new instance overwrites both fields.
	 */
	static Main main;
	static DataHandler handler;
	
	
	public CommandHandler(Main main){
		CommandHandler.main = main;
		handler = new DataHandler(main);
	}
	
	/**
	 * True only when Integer.parseInt succeeds, so "-5" passes but "2.5", text, or a number beyond
	 * the int range returns false; parseInt also throws NumberFormatException on null, so null
	 * gives false.
	 */
	public static boolean isNumeric(String str)  
	{  
	  try  
	  {  
	    Integer.parseInt(str);  
	  }  
	  catch(NumberFormatException nfe)  
	  {  
	    return false;  
	  }  
	  return true;  
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(sender instanceof Player){
			// Money needs operator status, and a non-op sender gets no reply; more than one
			// argument also falls through with no message.
			if(cmd.getName().equalsIgnoreCase("money") && sender.isOp()){
				if(args.length==0){
					main.send((Player) sender, "Specify amount" , ".");
				}
				else if(args.length==1){
					if(isNumeric(args[0])){
						// The parsed number becomes the stack size directly, so "32" gives 32
						// Galleons.
						ItemStack is = new ItemStack(Material.GOLD_NUGGET, Integer.parseInt(args[0]));
						ItemMeta im = is.getItemMeta();
						im.setDisplayName(""+ChatColor.GOLD+ChatColor.BOLD+"Galleon");
						is.setItemMeta(im);
						Player p = (Player)sender;
						p.getInventory().addItem(is);
					}
					else{
						main.send((Player) sender, "Argument must be numeric" , ".");
					}
				}
			}
			// Unlike money, shop is open to any player.
			if(cmd.getName().equalsIgnoreCase("shop")){
				Player p = (Player)sender;
				shopMainMenu(p);
			}
		}
		// Returning true in every case stops Bukkit from printing the command's usage text, and a
		// sender that is not a player gets no response.
		return true;
	}
	
	/**
	 * Slot i shows spell index i, so skipped spells leave gaps instead of shifting later books
	 * forward.
	 */
	public static void bookShop(Player p){
		Inventory inv = Bukkit.createInventory(p, 54, ""+ChatColor.GRAY+ChatColor.BOLD+"Flourish and Blotts");
		
		for(int i =0; i<54; i++){
			if(Spells.spell.size()>i){
				String spellName = Spells.spell.get(i);
				// Four named spells never appear in the shop, and neither does any spell without
				// an entry in the lowercase-keyed book map.
				if(!spellName.equalsIgnoreCase("Praesemino") && !spellName.equalsIgnoreCase("Avada Kedavra") && !spellName.equalsIgnoreCase("Red Sparks") && !spellName.equalsIgnoreCase("Green Sparks") && Books.book.containsKey(spellName.toLowerCase())){
					ItemStack is = Books.book.get(spellName.toLowerCase());
					if(is != null){
						ItemMeta im = is.getItemMeta();
						ArrayList<String> lore = new ArrayList<>();
						// Costs are looked up by the spell name as stored, not lowercased, unlike
						// the book lookup above.
						int cost = Books.rarity.get(spellName);
						lore.add(""+ChatColor.GOLD+cost+" Galleons");
						im.setLore(lore);
						is.setItemMeta(im);
						inv.setItem(i, is);
					}
				}
			}
		}
		// Slot 53 always becomes Back, replacing any book the loop put there.
		inv.setItem(53, getItem(Material.ARROW, 1, ""+ChatColor.GRAY+ChatColor.BOLD+"Back", null, null, null));
		p.openInventory(inv);
	}
	
	public static void shopMainMenu(Player p){
		Inventory inv = Bukkit.createInventory(p, 9, ""+ChatColor.GRAY+ChatColor.BOLD+"Wizarding Shop");
		inv.setItem(0,  getItem(Material.STICK, 1, ""+ChatColor.GRAY+ChatColor.BOLD+"Wand Shop", ChatColor.GRAY+"Ollivanders", null, null));
		inv.setItem(2,  getItem(Material.GOLD_NUGGET, 1, ""+ChatColor.GOLD+ChatColor.BOLD+"Bank", ChatColor.GRAY+"Gringots Bank", null, null));
		inv.setItem(4,  getItem(Material.BOOK, 1, ""+ChatColor.GRAY+ChatColor.BOLD+"Book Shop", ChatColor.GRAY+"Flourish and Blotts", null, null));
		p.openInventory(inv);
	}
	
	public static void vault(Player p) throws IllegalArgumentException, IOException{
		// Stored VaultSize plus one base row, capped at 54; for example, a VaultSize of 18 gives a
		// 27-slot vault.
		int size = handler.getDataInt(p, "VaultSize")+9;
		if(size>54){
			size = 54;
		}
		Inventory inv = Bukkit.createInventory(p, size, ""+ChatColor.GRAY+ChatColor.BOLD+p.getName()+"'s Vault");
		
		for(int i=0; i<size; i++){
			// Config keys join the player name, a field name and the slot index, such as name +
			// "VaultSlot" + 3.
			String slot = main.getConfig().getString(p.getName()+"VaultSlot"+i);
			String slotName = main.getConfig().getString(p.getName()+"VaultSlotName"+i);
			ArrayList<String> lore = null;
			if(main.getConfig().getStringList(p.getName()+"VaultSlotLore"+i)!=null){
				lore = (ArrayList<String>)main.getConfig().getStringList(p.getName()+"VaultSlotLore"+i);
			}
			int amount = main.getConfig().getInt(p.getName()+"VaultSlotAmount"+i);
			// A slot stays empty when no material name is stored or the amount is 0, which getInt
			// also returns for a missing key.
			if(slot != null && amount!= 0){
				ItemStack is = new ItemStack(Material.getMaterial(slot), amount);
				if(is.getType()==Material.WRITTEN_BOOK){
					BookMeta bm = (BookMeta) is.getItemMeta();
					bm.setTitle(main.getConfig().getString(p.getName()+"VaultSlotBookTitle"+i));
					bm.setPages(main.getConfig().getString(p.getName()+"VaultSlotBookContent"+i));
					is.setItemMeta(bm);
				}
				// Lore is restored only when a display name was also stored.
				if(slotName != null){
					ItemMeta im = is.getItemMeta();
					im.setDisplayName(slotName);
					if(lore!=null){
						im.setLore(lore);
					}
					is.setItemMeta(im);
				}
				inv.setItem(i, is);
			}
		}
		// Below full size, the whole last row becomes upgrade bars priced at the current size, so
		// a 27-slot vault fills slots 18 to 26 and shows 27 Galleons, covering any stored items in
		// that row.
		if(size != 54){
			for(int i=size-9; i<size; i++){
				inv.setItem(i, getItem(Material.IRON_FENCE, 1, ""+ChatColor.GRAY+"Click to upgrade vault", ""+ChatColor.GOLD+size+" Galleons", null, null));
			}
		}
		// The last slot is always Back, replacing the upgrade bar or item there.
		inv.setItem(size-1, getItem(Material.ARROW, 1, ""+ChatColor.GRAY+"Back", null, null, null));
		p.openInventory(inv);
	}
	
	public static void exchange(Player p){
		// A fixed menu whose lore gives the rates of 17 Sickles per Galleon and 29 Knuts per
		// Sickle; slot 2 is a plain separator.
		Inventory inv = Bukkit.createInventory(p, 9, ""+ChatColor.GRAY+ChatColor.BOLD+"Gringots Money Exchange");
		//Galleon
		inv.setItem(0, getItem(Material.GOLD_NUGGET, 1, ""+ChatColor.GRAY+ChatColor.BOLD+"Galleon", ChatColor.GOLD+"17 Sickles", ChatColor.GRAY+"Click to exchange", null));
		//Sickle
		inv.setItem(1, getItem(Material.GOLD_NUGGET, 1, ""+ChatColor.GRAY+ChatColor.BOLD+"Sickle", ChatColor.GOLD+"29 Knuts", ChatColor.GRAY+"Click to exchange", null));
		//Blank
		inv.setItem(2, getItem(Material.IRON_FENCE, 1, null, null, null, null));
		//Knuts
		inv.setItem(3, getItem(Material.GOLD_NUGGET, 1, ""+ChatColor.GRAY+ChatColor.BOLD+"29 Knuts", ChatColor.GOLD+"1 Sickle", ChatColor.GRAY+"Click to exchange", null));
		//Sickles
		inv.setItem(4, getItem(Material.GOLD_NUGGET, 1, ""+ChatColor.GRAY+ChatColor.BOLD+"17 Sickles", ChatColor.GOLD+"1 Galleon", ChatColor.GRAY+"Click to exchange", null));
		
		inv.setItem(8, getItem(Material.ARROW, 1, ""+ChatColor.GRAY+ChatColor.BOLD+"Back", null, null, null));
		p.openInventory(inv);
	}
	
	public static void bank(Player p){
		Inventory inv = Bukkit.createInventory(p, 9, ""+ChatColor.GRAY+ChatColor.BOLD+"Gringots");
		inv.setItem(0, getItem(Material.EXP_BOTTLE, 1, ""+ChatColor.GRAY+ChatColor.BOLD+"Money Exchange", null, null, null));
		inv.setItem(4, getItem(Material.CHEST, 1, ""+ChatColor.GRAY+ChatColor.BOLD+"Access Vault", null, null, null));
		inv.setItem(8, getItem(Material.ARROW, 1, ""+ChatColor.GRAY+ChatColor.BOLD+"Back", null, null, null));
		p.openInventory(inv);
	}
	
	public static void wandShop(Player p) throws IOException{
		// Sixteen wands, one for each pair of the first four woods and first four cores, set out
		// in an 18-slot grid.
		Inventory inv = Bukkit.createInventory(p, 18, ""+ChatColor.GRAY+ChatColor.BOLD+"Ollivanders");
		
		int id = 0;
		for(int i=0; i<4; i++){
			for(int j=0; j<4; j++){
				// Once the player's FoundWand flag is set, wands show a price, and the player's
				// destined wood-core pair gets an enchantment glow.
				if(main.getConfig().getBoolean(p.getName()+"FoundWand")){
					String wood = handler.getData(p, "DestinedWandWood");
					String core = handler.getData(p, "DestinedWandCore");
					ItemStack is = getItem(Material.STICK, 1, ""+ChatColor.WHITE+ChatColor.BOLD+"Wand", ""+ChatColor.GRAY+ChatColor.BOLD+Wands.wood.get(i)+"-"+Wands.core.get(j), ChatColor.GRAY+Wands.ability.get(Wands.wood.get(i))+", "+Wands.ability.get(Wands.core.get(j)), ChatColor.GOLD+"Cost: 10 Galleons");
					if(wood.equalsIgnoreCase(Wands.wood.get(i)) && core.equalsIgnoreCase(Wands.core.get(j))){
						is.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
					}
					inv.setItem(id, is);
				}
				else{
					inv.setItem(id, getItem(Material.STICK, 1, ""+ChatColor.WHITE+ChatColor.BOLD+"Wand", ""+ChatColor.GRAY+ChatColor.BOLD+Wands.wood.get(i)+"-"+Wands.core.get(j), ChatColor.GRAY+Wands.ability.get(Wands.wood.get(i))+", "+Wands.ability.get(Wands.core.get(j)), ChatColor.GOLD+"Try it out!"));
				}
				// after the first row, slot 9 is left empty
				if(id==8){
					// Slot 8 jumps to 9 and the increment below makes 10, so the last seven wands
					// go to 10 through 16 and slot 17 stays empty.
					id=9;
				}
				id++;
			}
		}
		p.openInventory(inv);
	}
	
	/**
	 * Lore lines are added in order and null ones are skipped, so lore2 and lore3 count only when
	 * lore is non-null, and a null display is allowed, as the exchange separator uses.
	 */
	public static ItemStack getItem(Material m, int amount, String display, String lore, String lore2, String lore3){
		ItemStack is = new ItemStack(m, amount);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(display);
		if(lore !=null){
			ArrayList<String> loreList = new ArrayList<>();
			loreList.add(lore);
			if(lore2 != null){
				loreList.add(lore2);
			}
			if(lore3 != null){
				loreList.add(lore3);
			}
			im.setLore(loreList);
		}
		is.setItemMeta(im);
		return is;
	}
}
