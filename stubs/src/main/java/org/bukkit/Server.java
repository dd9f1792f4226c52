// Stand-in of the Bukkit server: one world, the players by name, the plug-ins and the services.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server
{
	private final PluginManager pluginManager = new PluginManager(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final World world = new World("world");
	private final Map<String, Player> players = new HashMap<String, Player>();

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public ServicesManager getServicesManager()
	{
		return servicesManager;
	}

	public World getWorld(String name)
	{
		return world.getName().equals(name) ? world : null;
	}

	/** The player of that name; one who is named for the first time joins. */
	public Player getPlayer(String name)
	{
		// Unlike Bukkit, which returns null for a player not online.
		if (!players.containsKey(name)) players.put(name, new Player(name, world));
		return players.get(name);
	}

	public void broadcastMessage(String message)
	{
		for (Player player : players.values()) player.sendMessage(message);
	}
}
