// Stand-in of the Bukkit API: a player, who prints each message he is told as "<player>: <text>", colour codes removed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender
{
	private final String name;
	private final World world;
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<String> messages = new ArrayList<String>();
	private boolean op;

	public Player(String name, World world)
	{
		this.name = name;
		this.world = world;
	}

	public String getName()
	{
		return name;
	}

	public World getWorld()
	{
		return world;
	}

	/** Players do not move here: each stands at the spawn point 0 64 0. */
	public Location getLocation()
	{
		return new Location(world, 0, 64, 0);
	}

	public PlayerInventory getInventory()
	{
		return inventory;
	}

	public boolean isOp()
	{
		return op;
	}

	public void setOp(boolean op)
	{
		this.op = op;
	}

	public void sendMessage(String message)
	{
		// Colour codes are stripped here; Bukkit sends them to the client.
		String text = message.replaceAll("\u00a7.", "");
		messages.add(text);
		System.out.println(name + ": " + text);
	}

	/** What the player was told, oldest first. */
	public List<String> getMessages()
	{
		return messages;
	}
}
