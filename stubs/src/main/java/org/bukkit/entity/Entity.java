// Stand-in for an entity of a Minecraft world; the server prints its changes.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	static int count;
	public final int id = ++count;
	public World world;
	public Location location;
	public final Map<String, Integer> nbt = new HashMap<String, Integer>();
	String customName;
	boolean valid = true;

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, location.getX(), location.getY(), location.getZ());
	}

	public boolean teleport(Location l) {
		location = new Location(world, l.getX(), l.getY(), l.getZ());
		return true;
	}

	public void remove() {
		valid = false;
		world.entities.remove(this);
		Bukkit.getServer().log("removed " + this);
	}

	public boolean isValid() {
		return valid;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
		Bukkit.getServer().log("changed " + this);
	}

	/**
	 * Ignored here, unlike Bukkit, which shows or hides the name.
	 */
	public void setCustomNameVisible(boolean visible) {
	}

	/**
	 * Ignored here, unlike Bukkit, which sets the motion.
	 */
	public void setVelocity(Vector velocity) {
	}

	public void tick() {
	}

	public String toString() {
		return getClass().getSimpleName() + " " + id + (customName == null ? "" : " \"" + customName + "\"");
	}
}
