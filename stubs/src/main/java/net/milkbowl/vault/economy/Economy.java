// Stand-in for Vault's economy, with balances in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class Economy {
	final Map<String, Double> balances = new HashMap<String, Double>();

	public double getBalance(OfflinePlayer p) {
		Double balance = balances.get(p.getName());
		return balance == null ? 0 : balance;
	}

	/**
	 * Returns nothing and lets balances go negative, unlike Vault's, which returns an
	 * EconomyResponse.
	 */
	public void withdrawPlayer(OfflinePlayer p, double amount) {
		depositPlayer(p, -amount);
	}

	public void depositPlayer(OfflinePlayer p, double amount) {
		balances.put(p.getName(), getBalance(p) + amount);
		Bukkit.getServer().log("balance " + p.getName() + " " + getBalance(p));
	}
}
