/*
 * Lets a player holding a feather copy a sign by right-clicking it and paste onto a sign by
 * left-clicking it. The copied lines are held in the plugin per player name. Pasting writes the
 * lines to the sign and then runs the plugin's update, which fires a sign change event before
 * saving.
 */
package de.syberix.core;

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

public class HellsPlayerListener implements Listener {

	HellsEdit plugin;
	
	HellsPlayerListener(HellsEdit instance) {
		this.plugin = instance;
		// The listener registers itself on construction, so creating it is enough to receive
		// events.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	// Feather: right click copies a sign, left click pastes it
	@EventHandler
	public void onSignClick(PlayerInteractEvent event) {
			
			if(!event.hasBlock())
				return;
			Block block = event.getClickedBlock();
			
			Player player = event.getPlayer();
			Sign sign = plugin.checkSign(block);
			if(sign == null) {
				return;
			}
			
			if(event.getItem() == null) {
				return;
			}
			
			MaterialData item = event.getItem().getData();
			MaterialData feather = new MaterialData(Material.FEATHER);
			// MaterialData equality also compares the data value, not just the material.
			if(item.equals(feather)){
				if(event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
					plugin.setLines(player,sign.getLines());
					player.sendMessage(ChatColor.GREEN + "Sign copyed! Left click with a feather to a sign to paste.");
				}
				else if(event.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
						
						if(plugin.getLines(player) == null) {
							return;
						}
						int i =0;
						
						for(String line : plugin.getLines(player)) {
							sign.setLine(i, line);
							i++;
						}
						plugin.callUpdate(block,player,plugin.getLines(player),sign);
						player.sendMessage(ChatColor.GREEN + "Text pasted!");
						
				}
			}
	}
	
}
