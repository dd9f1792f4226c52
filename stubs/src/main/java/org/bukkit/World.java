// Stand-in of the Bukkit API: a world that keeps its blocks by position and the items dropped on its ground.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World
{
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	private final List<ItemStack> droppedItems = new ArrayList<ItemStack>();

	public World(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public Block getBlockAt(int x, int y, int z)
	{
		List<Integer> key = Arrays.asList(x, y, z);
		if (!blocks.containsKey(key)) blocks.put(key, new Block(this, x, y, z));
		return blocks.get(key);
	}

	public Block getBlockAt(Location location)
	{
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	/**
	 * Bukkit returns the dropped Item; this only lists it.
	 */
	public void dropItemNaturally(Location location, ItemStack item)
	{
		droppedItems.add(item);
		System.out.println(item + " drops at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
	}

	/** The items lying on the ground, oldest first. */
	public List<ItemStack> getDroppedItems()
	{
		return droppedItems;
	}
}
