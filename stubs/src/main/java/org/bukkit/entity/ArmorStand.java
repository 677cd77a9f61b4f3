// Stand-in for an armor stand entity.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftEntity;
import org.bukkit.inventory.ItemStack;

public class ArmorStand extends CraftEntity {
	/**
	 * These setters do nothing here, unlike Bukkit's.
	 */
	public void setSmall(boolean small) {
	}

	public void setVisible(boolean visible) {
	}

	public void setGravity(boolean gravity) {
	}

	public void setHelmet(ItemStack helmet) {
		Bukkit.getServer().log(this + " wears " + helmet);
	}
}
