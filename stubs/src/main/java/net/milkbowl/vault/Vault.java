// Stand-in of the Vault plug-in: when enabled, it registers as the Economy service a small economy that keeps
// the balances in a map, as an economy plug-in behind Vault would.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin
{
	@Override
	public void onEnable()
	{
		getServer().getServicesManager().register(Economy.class, new Balances());
	}

	public static class Balances implements Economy
	{
		private final Map<String, Double> balances = new HashMap<String, Double>();

		public double getBalance(String playerName)
		{
			return balances.containsKey(playerName) ? balances.get(playerName) : 0;
		}

		public void withdrawPlayer(String playerName, double amount)
		{
			balances.put(playerName, getBalance(playerName) - amount);
		}

		public void depositPlayer(String playerName, double amount)
		{
			balances.put(playerName, getBalance(playerName) + amount);
		}
	}
}
