// Stand-in of the Bukkit API: the class a plug-in's main class extends.
package org.bukkit.plugin.java;

import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin
{
	private Server server;
	private FileConfiguration config;

	public void initialize(Server server)
	{
		this.server = server;
	}

	public Server getServer()
	{
		return server;
	}

	/** The config.yml shipped in the plug-in. */
	public FileConfiguration getConfig()
	{
		// Reads only the jar's copy; Bukkit reads the data folder's file first.
		if (config == null) config = new FileConfiguration(new Yaml().<Map<String, Object>>load(getClass().getClassLoader().getResourceAsStream("config.yml")));
		return config;
	}

	public void onEnable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
