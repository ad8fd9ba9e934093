// Stand-in of Bukkit's API, written from the calls of the HellsEdit plug-in.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK, LEFT_CLICK_BLOCK
}
