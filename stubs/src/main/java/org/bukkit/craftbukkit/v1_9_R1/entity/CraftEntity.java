// Stand-in for CraftBukkit's entity, which every stand-in entity is.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import org.bukkit.entity.Entity;

public class CraftEntity extends Entity {
	public net.minecraft.server.v1_9_R1.Entity getHandle() {
		// A new wrapper each call; CraftBukkit returns the same handle.
		return new net.minecraft.server.v1_9_R1.Entity(this);
	}
}
