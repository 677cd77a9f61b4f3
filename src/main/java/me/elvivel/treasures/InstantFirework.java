package me.elvivel.treasures;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Spawns a firework carrying the effect; a LifeTime of 0 makes it burst on the next tick.
 */
public class InstantFirework {
	public InstantFirework(FireworkEffect effect, Location l) {
		Firework f = l.getWorld().spawn(l, Firework.class);
		// Bukkit hands out a copy of the meta, so the effect reaches the firework only once the
		// meta is set back.
		FireworkMeta m = f.getFireworkMeta();
		m.addEffect(effect);
		f.setFireworkMeta(m);
		Utils.addNBT(f, "LifeTime", 0);
	}
}
