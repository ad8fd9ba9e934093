// Stand-in of Bukkit's API, written from the calls of the HellsEdit plug-in.
package org.bukkit.block;

public class BlockState {
	protected final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	/** Writes the snapshot into the world. */
	public boolean update() {
		return true;
	}
}
