/*
 * Plugin entry point that wires up the permission table, the /hedit executor and the sign click
 * listener on enable. It gives them shared helpers for sign lookup, permission checks and writing
 * sign text. It also keeps the sign lines each player last copied, keyed by player name.
 */
package de.syberix.core;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class HellsEdit extends JavaPlugin {
	private HellsPerm perm;
	private HellsCMD cmd;
	private HellsPlayerListener playerListener;

	// Copied sign lines per player name
	private HashMap<String, String[]> Lines = new HashMap<String, String[]>();

	public void onEnable() {
		perm = new HellsPerm();
		cmd = new HellsCMD(this);

		playerListener = new HellsPlayerListener(this);
		
		getCommand("hedit").setExecutor(cmd);

		perm.addPermission("info", "hellsedit.info");
		perm.addPermission("edit", "hellsedit.edit");

	}

	public String[] getLines(Player p) {
		// Null means the player has not copied any sign yet.
		if(!Lines.containsKey(p.getName())) 
			return null;

		return Lines.get(p.getName());
	}

	public void setLines(Player p, String[] lines) {
		Lines.put(p.getName(), lines);
	}

	public Sign checkSign(Block block) {
		BlockState state = block.getState();
		if(state instanceof Sign) {
			return (Sign) state;
		}
		return null;
	}

	public void callUpdate(Block b,Player edit,String[] line, Sign sign) {
		// Other plugins receive a copy of the lines and may cancel or rewrite them. If the event
		// is cancelled, sign.update() is not reached; otherwise the event's lines replace the
		// sign's before the update.
		SignChangeEvent signchange = new SignChangeEvent(b,edit,line.clone());
		getServer().getPluginManager().callEvent(signchange);
		if(signchange.isCancelled()) {
			return;
		}
		String[] result = signchange.getLines();
		for(int i = 0; i < result.length; i++) {
			sign.setLine(i, result[i]);
		}
		sign.update();
	}

	public boolean hasPermissions(Player p, String cmd) {
		return perm.hasPermission(p, cmd);
	}
	public void noPermissions(Player p) {
		p.sendMessage(ChatColor.RED + "You dont have permissions to this command!");
	}
}
