// Stand-in for Vault's Economy service and the economy plug-in behind it: a balance per player
// account, kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class Economy {
	private final HashMap<String, Double> balances = new HashMap<>();

	public double getBalance(Player player) { return balances.getOrDefault(player.getName(), 0.0); }
	public boolean hasAccount(Player player) { return balances.containsKey(player.getName()); }
	public boolean createPlayerAccount(Player player) { return balances.putIfAbsent(player.getName(), 0.0) == null; }
	/**
	 * Returns a boolean here; Vault's returns an EconomyResponse.
	 */
	public boolean withdrawPlayer(Player player, double amount) { return depositPlayer(player, -amount); }

	public boolean depositPlayer(Player player, double amount) {
		balances.put(player.getName(), getBalance(player) + amount);
		return true;
	}
}
