// Stand-in for Bukkit's Particle: the names that the plug-in and its yml files use.
package org.bukkit;

public enum Particle {
	DRIP_LAVA, FLAME, HEART
}
