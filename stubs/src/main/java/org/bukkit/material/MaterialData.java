// Stand-in of Bukkit's API, written from the calls of the HellsEdit plug-in.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	private final Material type;

	public MaterialData(Material type) {
		this.type = type;
	}

	public boolean equals(Object other) {
		return other instanceof MaterialData && ((MaterialData)other).type == type;
	}

	public int hashCode() {
		return type.hashCode();
	}
}
