// Stand-in for a block of a Minecraft world.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	final World world;
	final int x, y, z;
	Material type = Material.AIR;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		Bukkit.getServer().log("block " + x + " " + y + " " + z + " is " + type);
	}

	// Only chests have a state here.
	public Object getState() {
		// Blocks that are not chests give null here, where Bukkit gives a BlockState for every
		// block.
		return type == Material.CHEST || type == Material.TRAPPED_CHEST ? new Chest(this) : null;
	}
}
