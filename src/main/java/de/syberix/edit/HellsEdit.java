/*
 * Plugin entry point. On enable it reads the debug flag, builds the permission table, the command
 * executor, the feather listener, the save store and the help list. It then registers each
 * subcommand's permission key and help entry. It also holds the per-player clipboard shared by
 * feather copy, feather paste and /hedit load, and it offers the sign helpers used by the command
 * and the listener. On disable every save is written to disk.
 */
package de.syberix.edit;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class HellsEdit extends JavaPlugin{
	
	private boolean debug = false;
    private Logger log = Logger.getLogger("Minecraft");
    private String logPrefix = "[HellsEdit] ";
    private HellsCMD cmd;
    private HellsPerm perm;
    private HellsPlayerListener playerListener;
    private SaveManager sm;
	private HelpManager hm;
    /**
     * Clipboard of sign lines keyed by player name, filled by a feather right-click or /hedit load
     * and read by a feather left-click; it lives only in memory.
     */
    private HashMap<String, String[]> Lines = new HashMap<String, String[]>();
    
    public void onEnable() {
    	debug = this.getConfig().getBoolean("debug");
    	if(debug) log.info(logPrefix + "is in DEBUGMODE");
    	//Events, commands and etc
    	perm = new HellsPerm(this);
    	cmd = new HellsCMD(this, perm);
    	playerListener = new HellsPlayerListener(this, perm);
    	// The SaveManager constructor creates the saves folder, so load returns false only if that
    	// folder is still missing or a file fails to read.
    	sm = new SaveManager(this);
    	if(sm.load()) log.info(logPrefix + "Done loading");
    	hm = new HelpManager(this);
    	//add help manager
		this.getCommand("hedit").setExecutor(cmd);
		perm.addPermission("info", "hellsedit.info");
		
		// The last argument is a HellsPerm key, not a node; help only lists a command to players
		// who pass that key, so "help" is listed under "info".
		hm.addCmd("help", "Prints this help", "help", "info");
		hm.addCmd("info", "Prints the sign lines", "info", "info");
		perm.addPermission("edit", "hellsedit.edit");
		hm.addCmd("edit", "changes the " + ChatColor.GOLD + "<line> " + ChatColor.AQUA + "to " + ChatColor.GOLD + "<content>"
				, "edit " + ChatColor.GOLD +"<line> <content> ", "edit");
		perm.addPermission("attach", "hellsedit.attach");
		perm.addPermission("color", "hellsedit.color");
		perm.addPermission("save", "hellsedit.save");
		hm.addCmd("save", "Saves the content of the sign you are looking at to " + ChatColor.GOLD + "<savename> ", "save "
				+ ChatColor.GOLD + "<savename>"
				, "save");
		hm.addCmd("load", "Loads the content " + ChatColor.GOLD + "<savename> " + ChatColor.AQUA + "to the feather"
				, "load " + ChatColor.GOLD + "<savename>"
				, "save");
		perm.addPermission("reload", "hellsedit.reload");
		hm.addCmd("reload", "reloads all saves", "reload", "reload");
		hm.addCmd("saveall", "saves all saves to data", "saveall", "reload");
		// Copies the default config values into the loaded config and writes it out, so keys such
		// as debug appear in the config file.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
    }
    public void onDisable() {
    	if(sm.save()) log.info(logPrefix + "Done saveing");
    }
    //Getter and Setter
    public void log(String msg) {
    	log.info(logPrefix + msg);
    }
    public void log(String[] save) {
    	for(String s:save)
    		log.info(logPrefix + s);
    }
    
    //get the clipboard of the player
    public String[] getLines(Player p){
    	// Returns null for a player who has not copied or loaded anything yet.
    	if(!this.Lines.containsKey(p.getName())) return null;
    	return this.Lines.get(p.getName());
    }
    //set the clipboard of the player
    public void setLines(Player p, String[] l) { this.Lines.put(p.getName(), l); }
    /**Checks if therees a sign and returns the object **/
	public Sign checkSign(Block b){
		// Returns the block's state as a Sign, or null for any other block; changes to that state
		// reach the world only through update.
		BlockState state = b.getState();
		if(state instanceof Sign)
			return((Sign)state);
		return null;
	}	
    /**Fires a SignChangeEvent and updates the sign**/
	public void callUpdate(Block block, Player player, String[] lines, Sign sign){
		// The event carries the same lines array. sign.update() afterwards pushes the sign state
		// to the world, unless a listener cancelled the event.
		SignChangeEvent signchange = new SignChangeEvent(block,player,lines);
		this.getServer().getPluginManager().callEvent(signchange);
		if(signchange.isCancelled()) return;
		sign.update();
	}	
    public String replaceColorCodes(String s) {
    	// '$' takes the place of the section sign, so "$aHi" becomes a green "Hi"; a '$' not
    	// followed by a color or format code is left as it is.
    	return ChatColor.translateAlternateColorCodes('$', s);
    }
    //GETTER
    public boolean getDebug() { return debug; }
    public HelpManager getHelpManager() { return hm; }
    public HellsPerm getPermManager() { return perm; }
    public SaveManager getSaveManager() { return sm; }
}
