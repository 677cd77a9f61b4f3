// Stand-in for an inventory held by a player: a menu, or the player's own (slot 0 in the main hand).
package org.bukkit.inventory;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Inventory {
	final Player holder;
	final String title;
	public final ItemStack[] items;

	public Inventory(Player holder, int size, String title) {
		this.holder = holder;
		this.title = title;
		items = new ItemStack[size];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public String getName() {
		return title;
	}

	public ItemStack getItemInMainHand() {
		return items[0] != null ? items[0] : new ItemStack(Material.AIR);
	}

	/**
	 * Never stacks or returns leftovers, unlike Bukkit.
	 */
	public void addItem(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				items[i] = item;
				Bukkit.getServer().log(holder.getName() + " gets " + item);
				return;
			}
		}
	}
}
