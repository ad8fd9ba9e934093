/*
 * Stores named sign contents per player, both in memory and as files in the data folder's saves
 * folder. Each player has a folder named after them, and each save is a "<save>.data" file with
 * one sign line per text line. PlayerKey lists each player's save names, and SavesKey holds the
 * lines under "player/save". The two maps must be filled together, as addSave and load do, because
 * getSave checks the first before reading the second. load reads the folder tree into memory, and
 * save writes all of memory back.
 */
package de.syberix.edit;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class SaveManager {
	private HellsEdit plugin;
	/**
	 * Maps a player name to that player's save names, in the order they were added.
	 */
	private HashMap<String, List<String>> PlayerKey = new HashMap<String, List<String>>();
	/**
	 * Lines are keyed by "player/save", so players may use the same save name.
	 */
	private HashMap<String, String[]> SavesKey = new HashMap<String, String[]>();
	
	public SaveManager(HellsEdit p) {
		this.plugin = p;
		this.ini();
	}
	
	/**
	* Returns the data folder
	*/
	private File getDFolder() { return plugin.getDataFolder(); }
	/**
	* Creates the saves folder if it is missing
	*/
	private void ini() {
		File savesDir = new File(this.getDFolder() + "/saves");
		if(!savesDir.exists()) savesDir.mkdirs();
	}
	
	/**
	* Adds a player key to the save API
	*/
	private void addPlayerKey(String key, String pName) {
		// Creates the list on a player's first save; the put below is only needed in that case.
		List<String> keys = PlayerKey.get(pName);
		if(keys == null) keys = new ArrayList<String>();
		keys.add(key);
		PlayerKey.put(pName, keys);
	}
	
	/**
	* Adds a save key to the save API
	*/
	
	private void addSavesKey(String[] lines, String sName) {
		SavesKey.put(sName, lines);
	}
	/**
	* Returns a save as String[] if the player got the key
	*/
	
	public String[] getSave(Player player, String savename) {
		String[] lines = null;
		List<String> key = PlayerKey.get(player.getName());
		// Needs both the name in the player's list and the composite key: player "Alex" and save
		// "shop" read from "Alex/shop". Returns null for names the player never saved.
		if(key != null && key.contains(savename)) lines = SavesKey.get(player.getName() + "/" + savename);
		return lines;
	}
	public String[] getSave(String player, String savename) {
		String[] lines = null;
		List<String> key = PlayerKey.get(player);
		if(key != null && key.contains(savename)) lines = SavesKey.get(player + "/" + savename);
		return lines;
	}
	/**
	* Adds a save to the save API
	*/
	public boolean addSave(Player player, String savename, String[] lines) {
		this.addPlayerKey(savename, player.getName());
		// Saving the same player and name again replaces the stored lines.
		this.addSavesKey(lines, player.getName() + "/" + savename); 
		return false;
	}
	/**
	* Loads the save to the memory
	*/
	
	public boolean load() {
		plugin.log("Loading Saves in Memory!");
		File dir = new File(this.getDFolder() + "/saves");
		// In-memory entries are not cleared here, so a reload keeps them, and files replace the
		// lines of matching keys.
		if(!dir.exists()) return false;
		else {
			File[] players = dir.listFiles();
			if(players == null) return true;
			for(File f:players) {
				if(f.exists() && f.isDirectory()) {
					File[] saves = f.listFiles();
					for(File sf:saves) {
						if(plugin.getDebug()) plugin.log("Loading \"" + sf.getName().substring(0, sf.getName().lastIndexOf('.')) + "\"");
						// The save name is the file name up to its last dot, so "shop.data" gives
						// "shop".
						String saveName = sf.getName().substring(0, sf.getName().lastIndexOf('.'));
						addPlayerKey(saveName, f.getName());
						try {
							// Room for the four sign lines, which the file's lines fill from index
							// 0.
							String[] lines = new String[4];
							FileReader input = new FileReader(sf);
							BufferedReader bufRead = new BufferedReader(input);
							String line;
							int count = 0;
							line = bufRead.readLine();
							while(line != null || count == 3) {
								lines[count] = line;
								line = bufRead.readLine();
								count++;
							}
							input.close();
							bufRead.close();
							addSavesKey(lines, f.getName() + "/" + saveName);
						} catch (FileNotFoundException e) {
							plugin.log(e.getMessage());
							// The first unreadable file ends loading with false; saves read before
							// it stay in memory.
							return false;
						} catch (IOException e) {
							plugin.log(e.getMessage());
							return false;
						}
					}					
				}
			}
		}
		return true;
	}
	/**
	* Saves the Memory
	*/
	public boolean save() {
		plugin.log("Saveing Memory to Data!");
		try {
			for (Map.Entry<String, List<String>> e : this.PlayerKey.entrySet()){
				String pName = e.getKey();
				List<String> lsName = e.getValue();
				if(plugin.getDebug()) plugin.log("Saveing \"" + pName + "\" Data!");
				for(String sname:lsName) {
					if(plugin.getDebug()) plugin.log("sName " + sname);
					String[] lines = SavesKey.get(pName + "/" + sname);		

					//datei ausgeben
					String path = this.getDFolder() + "/saves/" + pName;
					File f = new File(path);
					// A new player folder is made inside saves, which ini created.
					if(!f.exists()) f.mkdir();
					path += "/" + sname + ".data";
					File sf = new File(path);
					if(sf.createNewFile() && plugin.getDebug()) plugin.log("New File Created!");
					// FileWriter replaces any earlier content of the file.
					FileWriter fstream = new FileWriter(path);
					BufferedWriter out = new BufferedWriter(fstream);
					for(String s:lines) {
						out.write(s);
						out.newLine();
					}
					out.close();
					fstream.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
