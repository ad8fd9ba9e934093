// Stand-in of Bukkit's API, written from the calls of the HellsEdit plug-in.
package org.bukkit.plugin;

public interface Plugin {
}
