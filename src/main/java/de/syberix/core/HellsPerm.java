/*
 * Maps command keys such as info and edit to permission nodes. A player passes with the node or as
 * an operator, and each key can be registered only once.
 */
package de.syberix.core;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class HellsPerm {

	private HashMap<String, String> permissions = new HashMap<String,String>();
	
	public boolean hasPermission(Player p, String cmd) {
		if(!p.hasPermission(permissions.get(cmd)) && !p.isOp()) {
			return false;
		}
		return true;
	}
	
	public boolean addPermission(String cmd, String permissionNode) {
		if(permissions.containsKey(cmd)) {
			return false;
		}
		permissions.put(cmd, permissionNode);
		return true;
	}
	
}
