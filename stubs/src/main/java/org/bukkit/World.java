// Stand-in for a Minecraft world: its blocks and entities, with what it shows printed by the server.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	final String name;
	final Map<String, Block> blocks = new HashMap<String, Block>();
	public final List<Entity> entities = new ArrayList<Entity>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + ";" + y + ";" + z;
		if (!blocks.containsKey(key)) blocks.put(key, new Block(this, x, y, z));
		return blocks.get(key);
	}

	public Entity entity(int id) {
		for (Entity e : entities) {
			if (e.id == id) return e;
		}
		return null;
	}

	public <T extends Entity> T spawn(Location l, Class<T> type) {
		try {
			return add(type.getDeclaredConstructor().newInstance(), l);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	<T extends Entity> T add(T e, Location l) {
		e.world = this;
		e.location = new Location(this, l.x, l.y, l.z);
		entities.add(e);
		Bukkit.server.log("spawned " + e + " at " + l);
		return e;
	}

	public Item dropItem(Location l, ItemStack stack) {
		Item i = new Item();
		i.stack = stack;
		return add(i, l);
	}

	/**
	 * Only logs the particle and ignores the offsets that Bukkit spreads it by.
	 */
	public void spawnParticle(Particle particle, Location l, int count, double offsetX, double offsetY, double offsetZ) {
		Bukkit.server.log("particle " + particle + " x" + count + " at " + l);
	}

	/**
	 * Volume and pitch are ignored; only a log line is written.
	 */
	public void playSound(Location l, Sound sound, float volume, float pitch) {
		Bukkit.server.log("sound " + sound + " at " + l);
	}

	public void strikeLightningEffect(Location l) {
		Bukkit.server.log("lightning at " + l);
	}
}
