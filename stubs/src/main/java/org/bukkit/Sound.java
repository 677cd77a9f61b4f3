// Stand-in for Bukkit's Sound: the names that the plug-in and its yml files use.
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_HARP, BLOCK_TRIPWIRE_CLICK_ON, ENTITY_BAT_LOOP, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_GENERIC_EXPLODE, ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_NO
}
