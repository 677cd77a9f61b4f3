// Stand-in for a dropped item entity.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftEntity;
import org.bukkit.inventory.ItemStack;

public class Item extends CraftEntity {
	public ItemStack stack;

	/**
	 * Ignored here, unlike Bukkit's delay.
	 */
	public void setPickupDelay(int delay) {
	}

	public void setItemStack(ItemStack stack) {
		this.stack = stack;
		Bukkit.getServer().log("changed " + this);
	}

	public String toString() {
		return super.toString() + " " + stack;
	}
}
