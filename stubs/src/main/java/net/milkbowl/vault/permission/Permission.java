// Stand-in for Vault's permissions, held in memory.
package net.milkbowl.vault.permission;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Permission {
	final Set<String> granted = new HashSet<String>();

	/**
	 * Matches exact granted nodes only, with no wildcards, ops or defaults.
	 */
	public boolean has(Player p, String node) {
		return granted.contains(p.getName() + " " + node);
	}

	public boolean playerAdd(Player p, String node) {
		Bukkit.getServer().log("permission " + p.getName() + " " + node);
		return granted.add(p.getName() + " " + node);
	}
}
