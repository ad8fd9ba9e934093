// Stand-in of Bukkit's API, written from the calls of the HellsEdit plug-in.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SignChangeEvent extends Event {
	private final String[] lines;
	private boolean cancelled;

	public SignChangeEvent(Block block, Player player, String[] lines) {
		this.lines = lines;
	}

	public String[] getLines() {
		return lines;
	}

	/** A listener, such as a protection plug-in's, may cancel the change. */
	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
