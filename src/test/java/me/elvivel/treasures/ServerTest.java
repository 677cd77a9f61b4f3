/*
 * Base for the plug-in tests. Each test writes its yml files under plugins/Treasures, starts a
 * Server on them, and feeds it console lines through run. Every output line goes into one buffer,
 * which start and run reset, so each call returns only what that call printed.
 */
package me.elvivel.treasures;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import me.elvivel.treasures.events.Click;

import org.bukkit.Server;
import org.junit.Before;

/**
 * Runs the plug-in from the test class path in the stand-in server, in a fresh plugins folder.
 */
public abstract class ServerTest {
	/**
	 * The opening of a menu item's printed name: a quote, then the coloured prefix that display
	 * names get, as in CHEST "…Pay".
	 */
	static final String MENU = "\"§8[§6T§ereasures§8]";
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	/**
	 * One opener at 0 64 0, four treasures (pay, fire, rise, key) and one rarity r with the rewards given.
	 */
	static String config(String rewards) {
		String t = "{item: CHEST, rarities: {r: {chance: 1}}, ";
		return "treasure-blocks: ['0;64;0;world']\n"
				+ "inventory: {row: 1, title: Menu, canbuy: can, cantbuy: cannot}\n"
				+ "opening-effect-line-amount: 0\nparticle-play-in-every-tick: 40\ntreasures:\n"
				+ "  pay: " + t + "display-name: Pay, lore: ['%purchasable%'], price: 100, slot: 0, open-broadcast: true, open-message: '%player% opens', opening-particle: FLAME, result-effect: EXPLOSION}\n"
				+ "  fire: " + t + "display-name: Fire, slot: 1, opening-effect: FIREWORK}\n"
				+ "  rise: " + t + "display-name: Hover, slot: 2, opening-effect: HOVER_BLOCK, opening-particle: DIRT, result-effect: LIGHTNING}\n"
				+ "  key: " + t + "display-name: Key, lore: ['%keys% keys'], price: 50, slot: 3, use-key: true, opening-particle: FLAME, result-effect: LIGHTNING}\n"
				+ "loots:\n  r: {broadcast-enabled: true, broadcast: 'got %item% %value%', sound-enabled: true, sound: ENTITY_PLAYER_LEVELUP,\n"
				+ "    " + rewards + "}\n";
	}

	static String reward(String type, String value) {
		return "a: {item: {type: DIAMOND, name: 'Gem %value%'}, reward-type: " + type + ", value: " + value + "}";
	}

	/**
	 * Starts the server on this config.yml, or on the shipped one when null, and returns what it printed.
	 */
	String start(String config) throws Exception {
		// These statics outlive a server within one JVM, so they are reset before each start to
		// keep one test from leaking into the next.
		Main.work = true;
		Click.creator.clear();
		Click.inuse.clear();
		Click.chest.clear();
		if(config != null) write("config.yml", config);
		out.reset();
		// The constructor enables the plug-in, so the text returned here is the enable log.
		server = new Server(getClass().getClassLoader(), new PrintStream(out, true, "UTF-8"));
		return out.toString("UTF-8");
	}

	@Before
	public void clean() {
		// Runs before each test, so files that a test writes before start land in an empty folder.
		delete(new File("plugins"));
	}

	String run(String... lines) throws IOException {
		out.reset();
		for(String line : lines) server.console(line);
		return out.toString("UTF-8");
	}

	void stop() throws IOException {
		// Feeding stop ends the console loop and disables the plug-in, which runs onDisable.
		server.run(new BufferedReader(new StringReader("stop")));
	}

	static String read(String file) throws IOException {
		return new String(Files.readAllBytes(Paths.get("plugins/Treasures", file)), StandardCharsets.UTF_8);
	}

	static void write(String file, String text) throws IOException {
		new File("plugins/Treasures").mkdirs();
		Files.write(Paths.get("plugins/Treasures", file), text.getBytes(StandardCharsets.UTF_8));
	}

	static void delete(File f) {
		File[] files = f.listFiles();
		// Children are deleted first, because File.delete fails on a folder that is not empty.
		if(files != null) for(File c : files) delete(c);
		f.delete();
	}
}
