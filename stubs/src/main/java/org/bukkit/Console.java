// Stand-in of the Bukkit server's console: enables Vault, loads the plug-in in the jar or classes folder given as
// the argument, then does what each line of standard input says (see README) and prints what players are told.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Console
{
	private final Server server;

	public Console(Server server)
	{
		this.server = server;
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server();
		server.getPluginManager().enablePlugin(new Vault(), "Vault");
		server.getPluginManager().loadPlugin(new File(args[0]));
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;)
		{
			try
			{
				console.run(line);
			}
			catch (Exception e)
			{
				System.out.println("Could not do \"" + line + "\": " + e);
			}
		}
	}

	public void run(String line) throws Exception
	{
		line = line.replaceFirst("#.*", "").trim();
		if (line.isEmpty()) return;
		System.out.println("> " + line);
		String[] words = line.split(" +");
		// This Server makes a player the first time a name appears, so any name works here.
		// Bukkit's Server.getPlayer gives null for a name no online player has.
		if (words[0].equals("op")) server.getPlayer(words[1]).setOp(true);
		else if (words[0].equals("balance")) economy().depositPlayer(words[1], Double.parseDouble(words[2]));
		else if (words[0].equals("hold")) server.getPlayer(words[1]).getInventory().setItemInHand(item(words, 2));
		else if (words[0].equals("sign")) block(words, 1).setState(new Sign(block(words, 1), line.split(" +", 5)[4].split("\\|")));
		else if (words[0].equals("chest"))
		{
			Chest chest = new Chest(block(words, 1));
			block(words, 1).setState(chest);
			for (int i = 4; i < words.length; i++) chest.getBlockInventory().addItem(item(words[i].split(":"), 0));
		}
		else if (words[0].equals("left") || words[0].equals("right"))
		{
			Action action = words[0].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
			server.getPluginManager().callEvent(new PlayerInteractEvent(server.getPlayer(words[1]), action, block(words, 2)));
		}
		else if (words[0].equals("close"))
		{
			Chest chest = (Chest) block(words, 2).getState();
			server.getPluginManager().callEvent(new InventoryCloseEvent(server.getPlayer(words[1]), new InventoryView(chest.getBlockInventory())));
		}
		else if (words[0].equals("inventory"))
		{
			List<ItemStack> items = new ArrayList<ItemStack>(Arrays.asList(server.getPlayer(words[1]).getInventory().getContents()));
			items.removeAll(Collections.singleton(null));
			System.out.println(words[1] + " holds " + items);
		}
		else if (words.length > 1 && words[1].startsWith("/")) server.getPluginManager().dispatchCommand(server.getPlayer(words[0]), line.substring(line.indexOf('/') + 1));
		else System.out.println("Unknown line.");
	}

	private Economy economy()
	{
		return server.getServicesManager().getRegistration(Economy.class).getProvider();
	}

	private Block block(String[] words, int first)
	{
		return server.getWorld("world").getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
	}

	/** words[first..]: id amount [damage] [data] [NAME:level,...] */
	private ItemStack item(String[] words, int first)
	{
		short damage = words.length > first + 2 ? Short.parseShort(words[first + 2]) : 0;
		byte data = words.length > first + 3 ? Byte.parseByte(words[first + 3]) : 0;
		ItemStack item = new ItemStack(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), damage, data);
		Map<Enchantment, Integer> enchantments = new HashMap<Enchantment, Integer>();
		if (words.length > first + 4)
		{
			for (String enchantment : words[first + 4].split(","))
			{
				enchantments.put(Enchantment.getByName(enchantment.split(":")[0]), Integer.parseInt(enchantment.split(":")[1]));
			}
		}
		item.addEnchantments(enchantments);
		return item;
	}
}
