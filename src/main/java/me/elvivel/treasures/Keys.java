/*
 * Reads and writes per-player key counts in the keys config under "storgare.<player>.<chest>".
 * Main saves that config on a timer and on disable.
 */
package me.elvivel.treasures;

public class Keys {
	public static int getKey(String player, String chest) {
		return Main.keys.getConfig().getInt("storgare." + player + "." + chest);
	}
	public static void setKey(String player, String chest, int amount) {
		Main.keys.getConfig().set("storgare." + player + "." + chest, amount);
	}
	public static void addKey(String player, String chest, int amount) {
		Main.keys.getConfig().set("storgare." + player + "." + chest, getKey(player, chest)+amount);
	}
}
