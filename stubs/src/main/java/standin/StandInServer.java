// Plain stand-in of a Bukkit server, not a rebuild: it loads one plug-in, gives it its commands,
// config and data folder, and lets players act on it from typed lines (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final Logger log = Logger.getLogger("Minecraft");
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final PrintStream out;
	private final JavaPlugin plugin;

	/** Loads the plug-in (a jar or a class folder) with its data folder under workDir, and enables it. */
	public StandInServer(Path pluginPath, File workDir, PrintStream out) throws Exception {
		this.out = out;
		// the server's console: the log goes to out
		log.setUseParentHandlers(false);
		for(Handler handler : log.getHandlers())
			log.removeHandler(handler);
		log.addHandler(new Handler() {
			public void publish(LogRecord record) { out.println("[" + record.getLevel() + "] " + record.getMessage()); }
			public void flush() { }
			public void close() { }
		});
		URLClassLoader loader = new URLClassLoader(new URL[] {pluginPath.toUri().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try(InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		if(description.get("commands") instanceof Map)
			for(Object name : ((Map<?, ?>)description.get("commands")).keySet())
				commands.put(name.toString(), new PluginCommand(name.toString()));
		plugin = (JavaPlugin)loader.loadClass((String)description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(workDir, "plugins/" + description.get("name")), commands);
		// Only onEnable is called, unlike Bukkit, which calls the plug-in's onLoad before enabling
		// it.
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	private Block block(String name) {
		Block block = blocks.get(name);
		return block != null ? block : new Block(Material.AIR);
	}

	private Player player(String name) {
		Player player = players.get(name);
		if(player == null) throw new IllegalArgumentException("No player " + name);
		return player;
	}

	/** Carries out one typed line; false after stop. */
	public boolean handle(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch(words[0]) {
			case "": return true;
			case "join":
				Set<String> nodes = new HashSet<String>(Arrays.asList(words).subList(2, words.length));
				players.put(words[1], new Player(words[1], nodes.remove("op"), nodes, out));
				return true;
			case "place":
				blocks.put(words[1], new Block(Material.valueOf(words[2].toUpperCase())));
				return true;
			case "look":
				player(words[1]).setTarget(block(words[2]));
				return true;
			case "hold":
				player(words[1]).setItemInHand(words[2].equals("nothing") ? null : new ItemStack(Material.valueOf(words[2].toUpperCase())));
				return true;
			case "right":
			case "left":
				Player clicking = player(words[1]);
				Action action = words[0].equals("right") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
				pluginManager.callEvent(new PlayerInteractEvent(clicking, action, clicking.getItemInHand(), block(words[2])));
				return true;
			case "show":
				for(String signLine : ((Sign)blocks.get(words[1]).getState()).getLines())
					out.println(signLine);
				return true;
			case "stop":
				plugin.onDisable();
				return false;
			}
			Player player = players.get(words[0]);
			if(player != null && words[1].startsWith("/")) {
				PluginCommand command = commands.get(words[1].substring(1));
				if(command == null || command.getExecutor() == null) {
					out.println("Unknown command: " + words[1]);
					return true;
				}
				try {
					// The boolean that onCommand returns is dropped here, unlike Bukkit, which
					// sends the command's usage text from plugin.yml, if it has one, when the
					// result is false.
					command.getExecutor().onCommand(player, command, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
				} catch(RuntimeException e) {
					e.printStackTrace();
				}
				return true;
			}
		} catch(RuntimeException e) {
			// a missing word, an unknown player, block or material
		}
		out.println("Not understood: " + line);
		return true;
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		StandInServer server = new StandInServer(Path.of(args[0]), new File("."), out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null)
			if(!server.handle(line)) return;
		server.handle("stop");
	}
}
