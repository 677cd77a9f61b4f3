/*
 * Clears a quitting player's edit mode and recorded opener block from Click's shared state, both
 * keyed by name.
 */
package me.elvivel.treasures.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Leave implements Listener{
	@EventHandler
	public void leave(PlayerQuitEvent e) {
		Click.chest.remove(e.getPlayer().getName());
		Click.creator.remove(e.getPlayer().getName());
	}
	@EventHandler
	public void join(PlayerJoinEvent e) {

	}
}
