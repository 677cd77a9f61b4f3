// Stand-in for the events here: each concerns a player and can be cancelled.
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event {
	final Player player;
	public boolean cancelled;

	public Event(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
