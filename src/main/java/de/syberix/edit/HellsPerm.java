/*
 * Maps short command keys such as "edit" to permission nodes and answers whether a player may use
 * a key; operators pass every check.
 */
package de.syberix.edit;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class HellsPerm {
	private HellsEdit plugin;
	private String source = "";
	private HashMap<String, String> permissions = new HashMap<String, String>();
	
	HellsPerm(HellsEdit p){
		plugin = p;
	}
	//returns true if a user has permission
	public boolean hasPermission(Player player,String cmd) {
		if(plugin.getDebug())
			this.source = player.getName() + ":" + cmd;
		if(player.isOp() || player.hasPermission(permissions.get(cmd)))
			return true;
		else
			return false;
	}
	
	//used to initialize the commands
	public boolean addPermission(String cmd, String permissionNode) {
		// A key that is already registered keeps its first node, and false is returned.
		if(this.permissions.containsKey(cmd)) return false;
		this.permissions.put(cmd, permissionNode);
		return true;
	}
	
	public String getPerm(String key) {
		return this.permissions.get(key);
	}
	
	public String noPermissions() {
		if(plugin.getDebug())
			return ChatColor.RED + "You dont have permissions to this command! Coming from: " + this.source;
		else
			return ChatColor.RED + "You dont have permissions to this command!";
	}
}
