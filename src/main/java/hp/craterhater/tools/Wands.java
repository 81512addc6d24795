/*
 * Fills static lists of wand woods and cores, and one map from each of their names to an ability
 * label.
 */
package hp.craterhater.tools;

import java.util.ArrayList;
import java.util.HashMap;

public class Wands {
	
	public static ArrayList<String> wood = new ArrayList<String>();
	public static ArrayList<String> core = new ArrayList<String>();
	
	public static HashMap<String, String> ability = new HashMap<String, String>(); 
	
	/**
	 * Each call appends the names again, while the map only overwrites its entries.
	 */
	public void register(){
		wood.add("hawthorn");
		wood.add("vine");
		wood.add("ash");
		wood.add("hornbeam");
		
		core.add("Phoenix Feathers");
		core.add("Unicorn Hairs");
		core.add("Dragon Heartstrings");
		core.add("Veela hair");
		
		ability.put("hawthorn", "Extra Range");
		ability.put("vine", "Extra Speed");
		ability.put("ash", "Reduced Cooldown");
		ability.put("hornbeam", "Extra Damage");
			
		// Woods and cores share this map, woods in lowercase and cores with capitals, so lookups
		// must match that case.
		ability.put("Phoenix Feathers", "Healing Ability");
		ability.put("Unicorn Hairs", "Block Ability");
		ability.put("Dragon Heartstrings", "Damage Ability");
		ability.put("Veela hair", "Protection Ability");
		
	}
}
