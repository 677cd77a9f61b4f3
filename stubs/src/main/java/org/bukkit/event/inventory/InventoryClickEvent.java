// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	final ItemStack current;

	public InventoryClickEvent(Player player, ItemStack current) {
		super(player);
		this.current = current;
	}

	public ItemStack getCurrentItem() {
		return current;
	}

	/**
	 * Gives Player here; Bukkit's gives HumanEntity.
	 */
	public Player getWhoClicked() {
		return getPlayer();
	}
}
