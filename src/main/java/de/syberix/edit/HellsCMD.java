/*
 * Handles the /hedit command for a player. It picks the subcommand from args[0] and checks that
 * subcommand's permission key through HellsPerm. It then acts on the sign the player is looking
 * at, or on the per-player clipboard and the saves held by HellsEdit and SaveManager. Each branch
 * that succeeds returns at once. An unknown subcommand, a wrong argument count or a failed
 * permission check all fall through to the same help hint and no-permission message.
 */
package de.syberix.edit;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HellsCMD implements CommandExecutor {
	private HellsEdit plugin;
	private HellsPerm perm;
	
	public HellsCMD(HellsEdit p, HellsPerm pe) {
		plugin = p;
		perm = pe;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if(sender instanceof Player) {
			Player editUser = (Player)sender;
			// The target block, up to 100 blocks away, is looked up for every subcommand, even
			// those that never use it.
			Block b = editUser.getTargetBlock(null, 100);
			//COMMAND Listener
			if(cmd.getName().equalsIgnoreCase("hedit")) {
				// With no arguments the help is shown, and checking the length here keeps args[0]
				// below in bounds.
				if(args.length == 0) 
					{this.printHelp(editUser);return true;}
				//HELP
				if(args[0].equalsIgnoreCase("help")) 
					{this.printHelp(editUser);return true;}
				//START: INFO
				if(args[0].equalsIgnoreCase("info")) {
					if(perm.hasPermission(editUser, "info")) 
						{this.showInfo(editUser, b);return true;}
				}
				//START: EDIT
				if(args[0].equalsIgnoreCase("edit")) {
					// Needs at least a line number and one word of content, as in "/hedit edit 1
					// Hello".
					if(args.length > 2)
						if(perm.hasPermission(editUser, "edit")) 
							{this.editSign(editUser, b, args);return true;}
				}
				//START: SAVE
				if(args[0].equalsIgnoreCase("save") && args.length == 2){
					if(perm.hasPermission(editUser, "save")) {
						// the save name becomes a file name, so it must not leave the saves folder
						if(args[1].contains("/") || args[1].contains("\\") || args[1].contains("..")) {
							editUser.sendMessage(ChatColor.RED + "Invalid save name!");
							return true;
						}
						Sign sign;
						// If the target is not a sign, nothing is saved and no message is sent,
						// but the command still counts as handled.
						if((sign = plugin.checkSign(b)) != null) {
							plugin.getSaveManager().addSave(editUser, args[1], sign.getLines());
							// Writes every save in memory to disk right away, not only the new
							// one.
							plugin.getSaveManager().save();
							editUser.sendMessage(ChatColor.GREEN +"Sign content saved to " + args[1]);
						}
					return true;
					}
				}//END: SAVE
				//START: LOAD
				if(args[0].equalsIgnoreCase("load") && args.length == 2){
					if(perm.hasPermission(editUser, "save")) {
						String[] lines = plugin.getSaveManager().getSave(editUser , args[1]);
						// A save the player does not own comes back as null and leaves the feather as it was.
						if(lines == null) {editUser.sendMessage(ChatColor.RED + "No save named " + args[1] + "!");return true;}
						plugin.setLines(editUser, lines);
						editUser.sendMessage(ChatColor.GREEN + "You can now use the Feather to write your save to a sign!");
						editUser.sendMessage(ChatColor.GREEN + "(Left-click");
					return true;
					}
				}//END: Load
				if(args[0].equalsIgnoreCase("reload") && args.length == 1){
					if(perm.hasPermission(editUser, "reload")) {
						// Reads the saves folder into memory again; entries already in memory are
						// kept, and files replace the lines of matching keys.
						plugin.getSaveManager().load();
						editUser.sendMessage(ChatColor.GREEN + "HellsEdit Saves are reloaded!");
					return true;
					}
				} //saveall
				if(args[0].equalsIgnoreCase("saveall") && args.length == 1){
					// saveall is guarded by the same "reload" permission key as reload.
					if(perm.hasPermission(editUser, "reload")) {
						plugin.getSaveManager().save();
						editUser.sendMessage(ChatColor.GREEN + "HellsEdit Saves are saved!");
					return true;
					}
				}
				// Reached for unknown subcommands, wrong argument counts and failed permission
				// checks alike, so the player is told both possible reasons.
				this.falseCMD(editUser);
				editUser.sendMessage("or");
				editUser.sendMessage(perm.noPermissions());
			}
		}
		// Always true, so Bukkit never prints the command's usage text; senders that are not
		// players get no reply.
		return true;
	}
	/**
	 * Builds the new line text from args. Unless the third argument opens a quote and more
	 * arguments follow, only that one word is used: "edit 0 Hi there" gives "Hi". With a quote,
	 * every argument is scanned. For "edit 1 'hello world'", "hello " is added, then "world'" adds
	 * "world" without the quote and ends the scan, giving "hello world".
	 */
	private String createLine(String[] args) {
		String line = "";
		boolean inline = false;
		if(args[2].startsWith("'") && args.length != 3) {
			for(String s:args) {
				if(s.startsWith("'")) {
					inline = true;
					s = s.substring(1, s.length());
				}
				else if(s.endsWith("'")) {
					inline = false;
					line += s.substring(0, s.length()-1);
				}
				if(inline) 
					line += s + " ";
			}
			return line;
		}
		return args[2];
	}
	
	private void falseCMD(Player p) {
		p.sendMessage(ChatColor.AQUA + "Use /hedit help for all HellsEdit commands!");
	}
	private void showInfo(Player p, Block b) {
		Sign sign;
		if((sign = plugin.checkSign(b)) != null)
			this.showLines(sign, p);
	}
	private void editSign(Player p, Block b,  String[] args) {
		Sign sign;
		if((sign = plugin.checkSign(b)) != null) {
			String line = this.createLine(args);
			// Sign lines are indexed 0 to 3. A word in place of the number gets the same answer.
			int lineNo;
			try { lineNo = Integer.parseInt(args[1]); } catch(NumberFormatException e) { lineNo = -1; }
			if(lineNo < 0 || lineNo > 3) 
				{p.sendMessage(ChatColor.RED + "Allowed LINE numbers are 0,1,2,3 !");return;}
			// Players with the color key may use '$' color codes; all others get the text exactly
			// as typed.
			if(perm.hasPermission(p, "color"))
				sign.setLine(lineNo, plugin.replaceColorCodes(line));
			else
				sign.setLine(lineNo, line);
			p.sendMessage("Line " + args[1] + " changed to " + line);
			// Fires a SignChangeEvent so other plugins see the edit, then writes the sign unless one
			// cancels it.
			plugin.callUpdate(b, p, sign.getLines(), sign);		
		}
	}
	
	/**
	 * Prints each line with its index counted from 0, matching the numbers that edit expects.
	 */
	private void showLines(Sign s,Player p) {
		int lineC = 0;
		for(String line:s.getLines()) {
			p.sendMessage("Line " + lineC + ": " + line);
			lineC++;
		}
	}
	private void printHelp(Player p){
		p.sendMessage(this.plugin.getHelpManager().help(p));
	}
	private void printHelp(Player p,int page) {
		p.sendMessage(this.plugin.getHelpManager().help(p));
	}
}
