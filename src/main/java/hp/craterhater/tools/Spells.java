/*
 * Records each spell's settings in parallel static collections keyed by its lowercased name. The
 * speed comes from the settings data when one is stored, else from the given value. The
 * collections are static but the handler belongs to each instance, so registration needs a
 * constructed Spells.
 */
package hp.craterhater.tools;

import hp.craterhater.datahandler.DataHandler;
import hp.craterhater.main.Main;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Effect;

public class Spells {
	
	DataHandler handler;
	
	public Spells(Main plugin) {
		handler = new DataHandler(plugin);
	}
	
	public static ArrayList<String> spell = new ArrayList<String>();
	
	public static HashMap<String, Integer> spellCountdown = new HashMap<String, Integer>();
	public static HashMap<String, Integer> spellRange = new HashMap<String, Integer>();
	public static HashMap<String, Double> spellSpeed = new HashMap<String, Double>();
	
	public static HashMap<String, Boolean> instant = new HashMap<String, Boolean>();
	public static HashMap<String, Effect> effect = new HashMap<String, Effect>();
	public static HashMap<String, Boolean> connect = new HashMap<String, Boolean>();
	
	public void register(String name, int countdown, int range, double speed,
			boolean isInstant, Effect spellEffect, boolean isConnected){
		// The list keeps duplicates if a name is registered twice, while each map just replaces
		// its value.
		spell.add(name.toLowerCase());
		
		spellCountdown.put(name.toLowerCase(), countdown);
		spellRange.put(name.toLowerCase(), range);
		
		//Configured speed is stored in tenths
		if(handler.getDataInt("spellSpeed", name, "settings") != 0){
			double actualSpeed = handler.getDataInt("spellSpeed", name, "settings") / 10.0;
			spellSpeed.put(name.toLowerCase(), actualSpeed);
		}else{
			spellSpeed.put(name.toLowerCase(), speed);
		}
		
		
		instant.put(name.toLowerCase(), isInstant);
		effect.put(name.toLowerCase(), spellEffect);
		connect.put(name.toLowerCase(), isConnected);
	}
}
