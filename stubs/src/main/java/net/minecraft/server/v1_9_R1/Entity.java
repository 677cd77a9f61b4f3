// Stand-in for the server's entity: c writes its tags into a compound, f reads them back.
package net.minecraft.server.v1_9_R1;

import java.util.Map;

import org.bukkit.Bukkit;

public class Entity {
	final org.bukkit.entity.Entity bukkit;

	public Entity(org.bukkit.entity.Entity bukkit) {
		this.bukkit = bukkit;
	}

	public void c(NBTTagCompound tag) {
		tag.putAll(bukkit.nbt);
	}

	public void f(NBTTagCompound tag) {
		for (Map.Entry<String, Integer> e : tag.entrySet()) {
			if (!e.getValue().equals(bukkit.nbt.get(e.getKey()))) Bukkit.getServer().log("nbt " + bukkit + " " + e.getKey() + " " + e.getValue());
		}
		bukkit.nbt.putAll(tag);
	}
}
