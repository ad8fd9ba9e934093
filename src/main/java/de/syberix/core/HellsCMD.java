package de.syberix.core;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HellsCMD implements CommandExecutor{

	private HellsEdit plugin;
	
	public HellsCMD(HellsEdit instance) {
		this.plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {

		if(sender instanceof Player) {
			Player editUser = (Player) sender;
			// The target is looked up before the subcommand is known, so it is also done for help.
			Block target = editUser.getTargetBlock(null, 100);

			if(cmd.getName().equalsIgnoreCase("hedit")) {
				if(args.length == 0) {
					falseCMD(editUser);
					return true;
				}
				else if(args[0].equalsIgnoreCase("help")) {
					printHelp(editUser);
					return true;
				}
				else if(args[0].equalsIgnoreCase("info")) {
					showInfo(editUser, target);
					return true;
				}
				else if(args[0].equalsIgnoreCase("edit") && args.length > 2) {
					editSign(editUser, target, args);
					return true;
				}
				else {
					falseCMD(editUser);
					return true;
				}
			}
		}
		// Non-player senders get no reply; returning true in every branch keeps Bukkit from
		// printing the usage text.
		return true;
	}

	// Joins the words of a content given in single quotes into one line
	private String createLine(String[] args) {
		String line = "";
		boolean inline = false;
		// Example: edit 1 'big old' sign splits into the parts 'big, old' and sign. The part 'big
		// starts quoting and adds big plus a space, and old' ends it and adds old, giving big old;
		// words outside the quotes are dropped. A lone third argument is used as it is, quotes
		// included.
		if(args[2].startsWith("'") && args.length != 3) {
			for(String part : args) {

				if(part.startsWith("'")) {
					inline = true;
				}
				else if(part.endsWith("'")) {
					inline = false;
					line += part.substring(0, part.length()-1);
				}
				if(inline == true) {
					line += (part.startsWith("'") ? part.substring(1, part.length()) : part) + " ";
				}
			}
		}
		else {
			line = args[2];
		}
		return line;
	}

	private void falseCMD(Player p) {
		p.sendMessage("Use /hedit help for all HellsEdit commands!");
	}

	private void showInfo(Player p, Block target) {
		if(plugin.hasPermissions(p, "info")) {
			Sign sign;
			if((sign = plugin.checkSign(target)) != null) {
				showLines(sign, p);
			}
		}
		else {
			plugin.noPermissions(p);
		}
	}

	private void editSign(Player p, Block target, String[] args) {
		if(plugin.hasPermissions(p, "edit")) {
			Sign sign;
			if((sign = plugin.checkSign(target)) != null) {

				String line = createLine(args);
				int lineNo;
				// A non-numeric line number becomes -1, so it fails the same range check.
				try { lineNo = Integer.parseInt(args[1]); } catch(NumberFormatException e) { lineNo = -1; }
				if(lineNo < 0 || lineNo > 3) {
					p.sendMessage(ChatColor.RED + "Allowed LINE numbers are 0,1,2,3 !");
					return;
				}

				sign.setLine(lineNo, line);
				p.sendMessage("Line " + args[1] + " changed to " + line);
				plugin.callUpdate(target,p, sign.getLines(),sign);
			}
		}
		else {
			plugin.noPermissions(p);
		}
	}

	private void showLines(Sign sign,Player player) {
		int lineC = 0;
		for(String line : sign.getLines()) {
			player.sendMessage("Line " + lineC + ": " + line);
			lineC++;
		}
	}
	
	private void printHelp(Player player) {
		if(plugin.hasPermissions(player, "info")) {
			player.sendMessage(ChatColor.AQUA + "=====" + "{ HellsEdit Help }" + "=====");
			player.sendMessage(ChatColor.AQUA + "/hedit info - Prints the sign lines");
			player.sendMessage(ChatColor.AQUA + "/hedit help - prints this help");
			
		}
		
		if(plugin.hasPermissions(player, "edit")) {
			player.sendMessage(ChatColor.AQUA + "/hedit edit " 
								+ ChatColor.GOLD + "<line> <content> " 
								+ ChatColor.AQUA + "- changes the " 
								+ ChatColor.GOLD + "<line> " 
								+ ChatColor.AQUA + "to "
								+ ChatColor.GOLD + "<content>");
		}
	}

}
