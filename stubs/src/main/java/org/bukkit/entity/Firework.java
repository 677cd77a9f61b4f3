// Stand-in for a firework entity: it bursts once it has flown longer than its LifeTime tag.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftEntity;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends CraftEntity {
	FireworkMeta meta = new FireworkMeta();
	int life;

	public Firework() {
		nbt.put("LifeTime", 10);
	}

	public FireworkMeta getFireworkMeta() {
		return meta;
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
	}

	public void tick() {
		if (++life > nbt.get("LifeTime")) {
			Bukkit.getServer().log(this + " bursts " + meta.effects + " at " + location);
			remove();
		}
	}
}
