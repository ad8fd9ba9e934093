/*
 * Runs the HellsEdit plug-in built into target/classes inside a scripted server and checks what
 * players are told, what lands in the data folder and what the signs hold. start() builds a fresh
 * server over the per-test folder. send() feeds it typed lines such as "join", "place", "look",
 * "hold", "left", "right" and "alice /hedit ...", and show() reads a sign back. Each call first
 * clears the shared output buffer, so its result holds only the text printed during that call. The
 * data folder lives in dir, so a second start() in the same test reads the files the first server
 * wrote.
 */
package de.syberix.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Drives the plug-in through the stand-in server with the lines a user types. */
class HellsEditTest {
	/**
	 * JUnit makes a new empty folder for each test, so saves and config.yml do not carry over from
	 * one test to another.
	 */
	@TempDir
	File dir;
	/**
	 * The server prints both its log and every player message into this buffer, because start()
	 * hands it over as the server's output.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	/** Starts the server on the plug-in in target/classes; returns what the start printed. */
	private String start() throws Exception {
		output.reset();
		// The server reads plugin.yml from target/classes, so the plug-in must be compiled first;
		// its data folder becomes dir/plugins/ plus the name in plugin.yml, which file() expects
		// to be HellsEdit.
		server = new StandInServer(Path.of("target/classes"), dir, new PrintStream(output, true, StandardCharsets.UTF_8));
		return output.toString(StandardCharsets.UTF_8);
	}

	/** Gives the server these lines and returns what they printed. */
	private String send(String... lines) {
		output.reset();
		for(String line : lines)
			server.handle(line);
		return output.toString(StandardCharsets.UTF_8);
	}

	private List<String> show(String block) {
		// The limit -1 keeps empty lines: a sign holding "a","","","" prints "a\n\n\n\n", which
		// splits into five parts, the last being the empty text after the final newline, and
		// subList(0, 4) drops that part.
		return Arrays.asList(send("show " + block).split("\n", -1)).subList(0, 4);
	}

	private File file(String path) {
		return new File(dir, "plugins/HellsEdit/" + path);
	}

	/** Cancels every sign change, as a protection plug-in does on a protected sign. */
	public static class Protection implements Listener {
		@EventHandler
		public void onSignChange(SignChangeEvent event) {
			event.setCancelled(true);
		}
	}

	/**
	 * The three lines the plug-in sends for a wrong or refused command, each prefixed "[player] "
	 * because players' messages are printed that way.
	 */
	private static String hints(String player) {
		return "[" + player + "] " + ChatColor.AQUA + "Use /hedit help for all HellsEdit commands!\n[" + player + "] or\n["
				+ player + "] " + ChatColor.RED + "You dont have permissions to this command!\n";
	}

	@Test
	void startMakesConfigAndSavesFolderAndStopWritesSaves() throws Exception {
		assertTrue(start().contains("[HellsEdit] Done loading"));
		// config.yml did not exist before start, so the plug-in wrote it with its default debug
		// value.
		assertEquals("debug: false", Files.readString(file("config.yml").toPath()).trim());
		send("join alice op", "place s1 sign", "look alice s1", "alice /hedit save shop");
		// The file is deleted right after the save, so its return after stop shows that saves are
		// held in memory and written again on disable.
		assertTrue(file("saves/alice/shop.data").delete());
		assertTrue(send("stop").contains("Done saveing"));
		assertTrue(file("saves/alice/shop.data").exists());
	}

	@Test
	void helpListsOnlyTheCommandsThePlayerMayUse() throws Exception {
		start();
		String wall = send("join alice op", "alice /hedit");
		// An op sees every help line, eight in all, and /hedit with no argument gives exactly the
		// help text.
		assertEquals(8, wall.split("\n").length);
		assertEquals(wall, send("alice /hedit help"));
		String info = send("join bob hellsedit.info", "bob /hedit help");
		// bob holds only hellsedit.info, so the help shrinks to three lines that still name help
		// and info.
		assertEquals(3, info.split("\n").length);
		assertTrue(info.contains("/hedit help") && info.contains("/hedit info"));
	}

	@Test
	void infoPrintsTheLinesOfTheSignLookedAt() throws Exception {
		start();
		send("join alice hellsedit.info hellsedit.edit", "place s1 sign", "place rock stone", "look alice s1", "alice /hedit edit 2 Hi");
		assertEquals("[alice] Line 0: \n[alice] Line 1: \n[alice] Line 2: Hi\n[alice] Line 3: \n", send("alice /hedit info"));
		// alice now looks at a stone rather than a sign, so info prints nothing at all.
		assertEquals("", send("look alice rock", "alice /hedit info"));
	}

	@Test
	void editChangesALineOfTheSignInTheWorld() throws Exception {
		start();
		send("join alice hellsedit.edit", "join carol hellsedit.edit hellsedit.color", "place s1 sign", "look alice s1", "look carol s1");
		assertEquals("[alice] Line 1 changed to big red sign\n", send("alice /hedit edit 1 'big red sign'"));
		// alice lacks hellsedit.color, so her "$cRed" stays as typed, while carol's turns into the
		// red colour code followed by "Red".
		send("alice /hedit edit 0 $cRed", "carol /hedit edit 2 $cRed");
		assertEquals(List.of("$cRed", "big red sign", ChatColor.RED + "Red", ""), show("s1"));
		// Sign lines are numbered 0 to 3; both -1 and 4 give the range message.
		for(String line : List.of("-1", "4"))
			assertEquals("[alice] " + ChatColor.RED + "Allowed LINE numbers are 0,1,2,3 !\n", send("alice /hedit edit " + line + " x"));
		// Once a listener cancels every SignChangeEvent, an edit leaves the sign as it was, which
		// the show below checks.
		server.getPluginManager().registerEvents(new Protection(), null);
		send("alice /hedit edit 3 x");
		assertEquals(List.of("$cRed", "big red sign", ChatColor.RED + "Red", ""), show("s1"));
	}

	@Test
	void contentIsTheThirdWordUnlessAQuoteSpansWords() throws Exception {
		start();
		send("join alice op", "place s1 sign", "look alice s1");
		// "'one'" is a single word, so its quotes stay; "two words" keeps only the third word; "'a
		// b' c" opens a quote that closes in a later word, so the quoted text without quotes is
		// used and "c" is dropped.
		send("alice /hedit edit 0 'one'", "alice /hedit edit 1 two words", "alice /hedit edit 2 'a b' c");
		assertEquals(List.of("'one'", "two", "a b", ""), show("s1"));
	}

	@Test
	void saveWritesTheSignUnderTheName() throws Exception {
		start();
		send("join alice hellsedit.save hellsedit.edit", "place s1 sign", "look alice s1", "alice /hedit edit 0 Shop");
		assertTrue(send("alice /hedit save shop").contains("Sign content saved to shop"));
		assertEquals(List.of("Shop", "", "", ""), Files.readAllLines(file("saves/alice/shop.data").toPath()));
		// Names with a slash, a backslash or ".." are refused, and the listing below checks that
		// none of them left a file beside shop.data.
		for(String name : List.of("a/b", "a\\b", ".."))
			assertEquals("[alice] " + ChatColor.RED + "Invalid save name!\n", send("alice /hedit save " + name));
		assertEquals(List.of("shop.data"), List.of(file("saves/alice").list()));
	}

	@Test
	void loadPutsTheOwnSaveOnTheFeatherAfterARestart() throws Exception {
		start();
		// alice and bob save different text under the same name, and stop writes both saves to
		// disk before the next start.
		send("join alice op", "join bob op", "place s1 sign", "place s3 sign", "look alice s1", "look bob s3", "alice /hedit edit 0 Shop",
				"bob /hedit edit 0 Bob", "alice /hedit save shop", "bob /hedit save shop", "stop");
		start();
		send("join alice op", "join carol op", "place s2 sign", "hold alice FEATHER", "hold carol FEATHER");
		// carol has no save of her own named shop, so she gets an error, and her left click then
		// leaves s2 blank.
		assertEquals("[carol] " + ChatColor.RED + "No save named shop!\n", send("carol /hedit load shop"));
		send("left carol s2");
		assertEquals(List.of("", "", "", ""), show("s2"));
		assertTrue(send("alice /hedit load shop").contains("You can now use the Feather"));
		assertTrue(send("left alice s2").contains("Text pasted!"));
		// alice's load pastes her own "Shop", not bob's "Bob", so saves are kept per player.
		assertEquals(List.of("Shop", "", "", ""), show("s2"));
	}

	@Test
	void reloadReadsSavesPutThereByHand() throws Exception {
		start();
		send("join alice hellsedit.save hellsedit.reload hellsedit.attach", "place s1 sign", "hold alice FEATHER");
		// The file is made after start, so only reload can bring it into memory before load.
		assertTrue(file("saves/alice").mkdirs());
		Files.write(file("saves/alice/hand.data").toPath(), List.of("a", "b", "c", "d"));
		assertTrue(send("alice /hedit reload").contains("HellsEdit Saves are reloaded!"));
		send("alice /hedit load hand", "left alice s1");
		assertEquals(List.of("a", "b", "c", "d"), show("s1"));
	}

	@Test
	void saveallWritesEverySave() throws Exception {
		start();
		send("join alice op", "place s1 sign", "look alice s1", "alice /hedit save shop");
		// Deleting the file after the save shows that saveall writes the saves held in memory.
		assertTrue(file("saves/alice/shop.data").delete());
		assertTrue(send("alice /hedit saveall").contains("HellsEdit Saves are saved!"));
		assertTrue(file("saves/alice/shop.data").exists());
	}

	@Test
	void wrongCommandsGetBothHints() throws Exception {
		start();
		send("join alice op", "join bob");
		// An unknown subcommand, edit without content, reload with an extra word and info without
		// its node all give the same three lines.
		assertEquals(hints("alice"), send("alice /hedit foo"));
		assertEquals(hints("alice"), send("alice /hedit edit 0"));
		assertEquals(hints("alice"), send("alice /hedit reload now"));
		assertEquals(hints("bob"), send("bob /hedit info"));
	}

	@Test
	void eachNodeLetsThroughItsOwnCommands() throws Exception {
		start();
		send("place s1 sign");
		// Each row holds a node, a command that node must let through and one it must refuse.
		String[][] cases = {
			{"hellsedit.info", "info", "edit 0 x"},
			{"hellsedit.edit", "edit 0 x", "info"},
			{"hellsedit.save", "save a", "reload"},
			{"hellsedit.save", "load a", "saveall"},
			{"hellsedit.reload", "reload", "save a"},
			{"hellsedit.reload", "saveall", "load a"},
			{"hellsedit.color", "help", "edit 0 x"},
		};
		for(String[] c : cases) {
			// Joining again as p replaces the previous p, so the nodes of earlier rows do not add
			// up.
			send("join p " + c[0], "look p s1");
			// This only checks that the permission text is absent, not that the command succeeds.
			assertFalse(send("p /hedit " + c[1]).contains("You dont have permissions"), c[0] + " " + c[1]);
			assertTrue(send("p /hedit " + c[2]).contains("You dont have permissions"), c[0] + " " + c[2]);
		}
	}

	@Test
	void featherRightClickCopiesTheSign() throws Exception {
		start();
		send("join alice hellsedit.attach", "join bob", "place s1 sign", "hold alice STICK", "hold bob FEATHER");
		// A stick is not a feather, so the right click prints nothing.
		assertEquals("", send("right alice s1"));
		// bob holds a feather but lacks hellsedit.attach.
		assertEquals("[bob] " + ChatColor.RED + "You dont have permissions to this command!\n", send("right bob s1"));
		assertEquals("[alice] " + ChatColor.GREEN + "Sign copyed! Left click with a feather to a sign to paste.\n",
				send("hold alice FEATHER", "right alice s1"));
	}

	@Test
	void featherLeftClickPastesTheCopy() throws Exception {
		start();
		send("join alice op", "place s1 sign", "place s2 sign", "look alice s1", "alice /hedit edit 3 End", "hold alice FEATHER", "right alice s1");
		assertEquals("[alice] " + ChatColor.GREEN + "Text pasted!\n", send("left alice s2"));
		assertEquals(List.of("", "", "", "End"), show("s2"));
		server.getPluginManager().registerEvents(new Protection(), null);
		// With every sign change cancelled, pasting onto the fresh s3 leaves it blank.
		send("place s3 sign", "left alice s3");
		assertEquals(List.of("", "", "", ""), show("s3"));
	}

	@Test
	void debugModeLogsAndNamesTheRefusedCheck() throws Exception {
		// file("") is the data folder itself; config.yml is written into it before start so that
		// the plug-in reads debug: true when it is enabled.
		assertTrue(file("").mkdirs());
		Files.writeString(file("config.yml").toPath(), "debug: true\n");
		assertTrue(start().contains("[HellsEdit] is in DEBUGMODE"));
		// In debug mode, the refusal names the player and the refused check.
		assertTrue(send("join bob", "bob /hedit edit 0 x").contains("You dont have permissions to this command! Coming from: bob:edit"));
	}
}
