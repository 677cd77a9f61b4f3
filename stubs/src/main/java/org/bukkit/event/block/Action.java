// Stand-in for Bukkit's Action: the one the console sends.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
