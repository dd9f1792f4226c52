/*
 * Locates the Vault plugin on construction, and setupEconomy then fetches the server's registered
 * Economy service; isVault and isEconomy report whether each lookup succeeded, and getEconomy
 * returns null until setupEconomy finds a provider.
 */
package com.calbetor.mutzii.auctionshouse;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Vault 
{
    public final Auktion plugin;
    public Economy economy = null;
    public net.milkbowl.vault.Vault vault = null;
    
    public Vault(Auktion instance)
    {
        this.plugin = instance;
        init();
    }
     
    public void init()
    {
        Plugin temp = plugin.getServer().getPluginManager().getPlugin("Vault");
        if(temp == null) vault = null;
        else vault = (net.milkbowl.vault.Vault) temp;
    }
    
    public boolean isVault()
    {
        if(vault != null) return true;
        else return false;
    }  
    
    public void setupEconomy()
    {
        // Without Vault, no service lookup is attempted and economy stays null.
        if(!isVault())return;
        RegisteredServiceProvider<Economy> economyProvider = plugin.getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        // No registered economy provider leaves economy null, so isEconomy returns false.
        if (economyProvider != null) 
        {
            economy = economyProvider.getProvider();
        }
    }
    
    public boolean isEconomy()
    {
        if(economy != null) return true;
        else return false;
    }
    
    public Economy getEconomy()
    {
        return this.economy;
    }
}
