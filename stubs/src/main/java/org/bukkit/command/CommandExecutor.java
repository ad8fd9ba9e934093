// Stand-in of Bukkit's API, written from the calls of the HellsEdit plug-in.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
