// Stand-in for Bukkit's PotionEffectType: the one the plug-in uses.
package org.bukkit.potion;

public enum PotionEffectType {
	INVISIBILITY
}
