// Stand-in for a bat entity.
package org.bukkit.entity;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftEntity;
import org.bukkit.potion.PotionEffect;

public class Bat extends CraftEntity {
	/**
	 * Ignored here; Bukkit applies the effect to the bat.
	 */
	public void addPotionEffect(PotionEffect effect) {
	}
}
