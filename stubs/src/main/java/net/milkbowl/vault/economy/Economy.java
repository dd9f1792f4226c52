// Stand-in of Vault's API: an economy's balances by player name.
package net.milkbowl.vault.economy;

public interface Economy
{
	double getBalance(String playerName);

	/**
	 * Vault's returns an EconomyResponse; this returns nothing.
	 */
	void withdrawPlayer(String playerName, double amount);

	void depositPlayer(String playerName, double amount);
}
