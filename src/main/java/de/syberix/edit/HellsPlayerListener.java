/*
 * Lets a player holding a plain feather copy a sign into their clipboard with a right-click and
 * paste that clipboard onto a sign with a left-click. The listener registers itself in its
 * constructor, so creating it is enough to activate it.
 */
package de.syberix.edit;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.material.MaterialData;

public class HellsPlayerListener implements Listener{
	HellsEdit plugin;
	HellsPerm perm;
	
	HellsPlayerListener(HellsEdit p, HellsPerm pe){
		plugin = p;
		perm = pe;
		p.getServer().getPluginManager().registerEvents(this, p);
	}
	
	@EventHandler
	public void onSignClick(PlayerInteractEvent event) {
		if(event.getItem() == null) return;
		MaterialData item = event.getItem().getData();
		MaterialData feather = new MaterialData(Material.FEATHER);
		// Compares both material and data value, so only an item with the plain feather data
		// matches.
		if(item.equals(feather)) {
			Player player = event.getPlayer();
			//ZUGRIFFSRECHT QUOTE
			if(!perm.hasPermission(player, "attach")) {
				player.sendMessage(perm.noPermissions());
				return;
			}
			if(!event.hasBlock()) return;
			Block block = event.getClickedBlock();
			Sign sign;
			if((sign = plugin.checkSign(block)) == null) return;
			if(event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
				plugin.setLines(player, sign.getLines());
				player.sendMessage(ChatColor.GREEN + "Sign copyed! Left click with a feather to a sign to paste.");
			}
			else if(event.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
				// Nothing happens if the player has no clipboard yet.
				if(plugin.getLines(player) == null) return;
				int i = 0;
				for(String line:plugin.getLines(player)) {
					// Clipboard line i goes to sign line i, starting at 0.
					sign.setLine(i, line);
					i++;
				}
				// Passes the clipboard array itself to the event as its lines.
				plugin.callUpdate(block, player, plugin.getLines(player), sign);
				player.sendMessage(ChatColor.GREEN + "Text pasted!");
				return;
			}
		}
	}
}
