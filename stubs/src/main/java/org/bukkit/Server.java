// Stand-in of Bukkit's API, written from the calls of the HellsEdit plug-in.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();
}
