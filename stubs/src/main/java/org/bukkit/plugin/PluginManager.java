// Stand-in of the Bukkit server's plug-in manager: loads a plug-in from its plugin.yml, enables it, keeps its
// commands and listeners, hands a player's command to the plug-in and calls the @EventHandler methods for an event.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager
{
	private final Server server;
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();

	public PluginManager(Server server)
	{
		this.server = server;
	}

	public Plugin getPlugin(String name)
	{
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin)
	{
		listeners.add(listener);
	}

	/** Loads the plug-in in a jar or classes folder as its plugin.yml describes it, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public Plugin loadPlugin(File file) throws Exception
	{
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream())
		{
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		Map<String, Object> declared = (Map<String, Object>) description.get("commands");
		if (declared != null) for (String command : declared.keySet()) commands.put(command, plugin);
		enablePlugin(plugin, (String) description.get("name"));
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin, String name)
	{
		System.out.println("Enabling " + name);
		plugin.initialize(server);
		plugins.put(name, plugin);
		plugin.onEnable();
	}

	/** A player types "/<command> [args]" without the slash. */
	public void dispatchCommand(Player player, String commandLine)
	{
		String[] words = commandLine.trim().split(" +");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		// The result of onCommand is ignored here; Bukkit sends the command's usage when it
		// returns false.
		if (plugin == null) player.sendMessage("Unknown command. Type \"help\" for help.");
		else plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void callEvent(Object event) throws Exception
	{
		for (Listener listener : listeners)
		{
			for (Method method : listener.getClass().getMethods())
			{
				// Handler exceptions propagate here, while Bukkit logs them and goes on; event
				// priority is not honoured.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
			}
		}
	}
}
