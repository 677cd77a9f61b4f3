// Stand-in for Bukkit's Material: the names that the plug-in and its yml files use.
package org.bukkit;

public enum Material {
	AIR, ACACIA_DOOR, BARRIER, BREAD, CHEST, COMPASS, DIAMOND, DIAMOND_BLOCK, DIRT, EMERALD, ENDER_CHEST, GOLD_NUGGET, IRON_SWORD, NETHER_STAR, PAPER, TRAPPED_CHEST
}
