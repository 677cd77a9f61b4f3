// Stand-in for the state of a chest block.
package org.bukkit.block;

import org.bukkit.Location;

public class Chest {
	final Block block;

	Chest(Block block) {
		this.block = block;
	}

	public Location getLocation() {
		return block.getLocation();
	}
}
