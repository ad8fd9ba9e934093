// Stand-in of Bukkit's API, written from the calls of the HellsEdit plug-in.
package org.bukkit.block;

import org.bukkit.Material;

/** A block of the world; a sign block holds four lines. */
public class Block {
	private final Material type;
	String[] lines = {"", "", "", ""};

	public Block(Material type) {
		this.type = type;
	}

	/** A fresh snapshot of the block; changes to it reach the world only through update(). */
	public BlockState getState() {
		return type == Material.SIGN ? new Sign(this) : new BlockState(this);
	}
}
