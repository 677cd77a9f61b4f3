// Stand-in for Bukkit's Color: the colours that the plug-in uses.
package org.bukkit;

public enum Color {
	AQUA, BLUE, GREEN, LIME, ORANGE, PURPLE, RED, YELLOW
}
