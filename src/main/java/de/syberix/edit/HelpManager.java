/*
 * Keeps an ordered list of help entries, each a command name with its usage, description and
 * HellsPerm key. It builds the chat lines for /hedit help, showing only the entries the player has
 * permission for.
 */
package de.syberix.edit;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class HelpManager {
	private HellsEdit plugin;
	/**
	 * The order of addCmd calls is the order shown in help; the three maps hold each entry's
	 * fields under its command name. Adding a name twice lists it twice, both times with the
	 * latest fields.
	 */
	private ArrayList<String> helpCmds = new ArrayList<String>();
	private HashMap<String, String> helpPerms = new HashMap<String, String>();
	private HashMap<String, String> helpDesc = new HashMap<String, String>();
	private HashMap<String, String> helpUsage = new HashMap<String, String>();
	
	public HelpManager(HellsEdit p) {
		plugin = p;
	}
	
	/**
	 * Returns the number of help pages (7 commands per page)
	 */
	private int getMaxPages () {
		// Rounded up: 8 commands give 2 and 14 give 2.
		return (this.helpCmds.size() + 6) / 7;
	}
	
	private int getStartCmdID(int page) {
		// Index of the first command on a zero-based page, so page 1 starts at index 7.
		return page * 7;
	}
	
	/**
	 * Adds a new command to the help
	 */
	public void addCmd(String name, String Desc, String Usage, String perm) {
		this.helpCmds.add(name);
		this.helpPerms.put(name, perm);
		this.helpDesc.put(name, Desc);
		this.helpUsage.put(name, Usage);
	}
	/**
	 * creates the help-wall
	 */
	public String[] help(Player p){
		ArrayList<String> he = new ArrayList<String>();
		he.add(ChatColor.AQUA + "========== { HellsEdit Help } ==========");
		for(String s: this.helpCmds) {
			// Uses the entry's permission key, so commands that share a key appear or disappear
			// together.
			if(this.plugin.getPermManager().hasPermission(p, this.helpPerms.get(s)))
				he.add(ChatColor.AQUA +"/hedit " + this.helpUsage.get(s) + ChatColor.AQUA + " - " + this.helpDesc.get(s));
		}
		String[] h = new String[he.size()];
		he.toArray(h);
		return h;
	}
	public String[] help(Player p, int page){
		ArrayList<String> he = new ArrayList<String>();
		// The header shows the page and the page count, but the list below it is the same full
		// permitted list that help(p) returns.
		he.add(ChatColor.AQUA + "========== { HellsEdit Help " + Integer.toString(page) + "/" + Integer.toString(this.getMaxPages()) + " } ==========");
		for(String s: this.helpCmds) {
			if(this.plugin.getPermManager().hasPermission(p, this.helpPerms.get(s)))
				he.add(ChatColor.AQUA +"/hedit " + this.helpUsage.get(s) + ChatColor.AQUA + " - " + this.helpDesc.get(s));
		}
		String[] h = new String[he.size()];
		he.toArray(h);
		return h;
	}
}
