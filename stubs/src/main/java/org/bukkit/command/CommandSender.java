// Stand-in of Bukkit's API, written from the calls of the HellsEdit plug-in.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	void sendMessage(String[] messages);
}
