// Stand-in for an item's name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {
	String displayName;
	List<String> lore = new ArrayList<String>();

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	/**
	 * A null list throws here; Bukkit's clears the lore.
	 */
	public void setLore(List<String> lore) {
		this.lore = new ArrayList<String>(lore);
	}

	public String toString() {
		StringBuilder s = new StringBuilder("\"" + displayName + "\"");
		for (String line : lore) s.append(" | ").append(line);
		return s.toString();
	}
}
