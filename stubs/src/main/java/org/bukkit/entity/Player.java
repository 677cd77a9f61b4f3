// Stand-in for a player on the server; what the player gets is printed with the player's name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftEntity;
import org.bukkit.inventory.Inventory;

public class Player extends CraftEntity implements CommandSender, OfflinePlayer {
	final String name;
	final Inventory inventory = new Inventory(this, 36, "inventory");
	public boolean sneaking;
	public Inventory open;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public void sendMessage(String message) {
		Bukkit.getServer().log("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		return Bukkit.getServer().permission.has(this, node);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	/**
	 * Only logged; Bukkit plays the sound, and volume and pitch are ignored here.
	 */
	public void playSound(Location l, Sound sound, float volume, float pitch) {
		Bukkit.getServer().log(name + " hears " + sound);
	}

	/**
	 * Only logged; Bukkit plays the note.
	 */
	public void playNote(Location l, byte instrument, byte note) {
		Bukkit.getServer().log(name + " sees block action " + instrument + " " + note + " at " + l);
	}

	public void chat(String message) {
		if (message.startsWith("/")) Bukkit.getServer().dispatchCommand(this, message.substring(1));
		else Bukkit.getServer().log("<" + name + "> " + message);
	}

	public void openInventory(Inventory inv) {
		open = inv;
		Bukkit.getServer().log(name + " opens \"" + inv.getName() + "\"");
		for (int i = 0; i < inv.items.length; i++) {
			if (inv.items[i] != null) Bukkit.getServer().log("  " + i + ": " + inv.items[i]);
		}
	}

	public void closeInventory() {
		open = null;
		Bukkit.getServer().log(name + " closes the inventory");
	}

	// The open view is the player here; its top inventory is the one opened.
	public Player getOpenInventory() {
		return this;
	}

	/**
	 * Null when no menu is open; Bukkit gives the crafting inventory.
	 */
	public Inventory getTopInventory() {
		return open;
	}

	public Inventory getInventory() {
		return inventory;
	}
}
