// Stand-in of Bukkit's API, written from the calls of the HellsEdit plug-in.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/** A player: what the plug-in sends it is printed as "[NAME] text". */
public class Player implements CommandSender {
	private final String name;
	private final boolean op;
	private final Set<String> permissions;
	private final PrintStream out;
	private Block target = new Block(Material.AIR);
	private ItemStack itemInHand;

	public Player(String name, boolean op, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.op = op;
		this.permissions = permissions;
		this.out = out;
	}

	/** The block the player looks at; an air block when it looks at nothing. */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		return target;
	}

	public void setTarget(Block target) {
		this.target = target;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public boolean isOp() {
		return op;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public void sendMessage(String[] messages) {
		for(String message : messages)
			sendMessage(message);
	}
}
