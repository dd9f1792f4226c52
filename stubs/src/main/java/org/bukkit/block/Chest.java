// Stand-in of the Bukkit API: a chest of 27 slots.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder
{
	private final Inventory inventory = new Inventory(this, 27);

	public Chest(Block block)
	{
		super(block);
	}

	public Inventory getBlockInventory()
	{
		return inventory;
	}
}
