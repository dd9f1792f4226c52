// Stand-in of the Bukkit API: slots of item stacks.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class Inventory
{
	protected final ItemStack[] contents;
	private final InventoryHolder holder;

	public Inventory(InventoryHolder holder, int size)
	{
		this.holder = holder;
		this.contents = new ItemStack[size];
	}

	public InventoryHolder getHolder()
	{
		return holder;
	}

	public ItemStack[] getContents()
	{
		return contents.clone();
	}

	public void clear()
	{
		Arrays.fill(contents, null);
	}

	/** Puts each stack into the first free slot; returns those that found none, by their index in items. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items)
	{
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++)
		{
			// Only empty slots are used; Bukkit first tops up matching stacks.
			int slot = Arrays.asList(contents).indexOf(null);
			if (slot >= 0) contents[slot] = items[i];
			else left.put(i, items[i]);
		}
		return left;
	}

	/** Takes each stack's amount from the slots holding that item. */
	public void removeItem(ItemStack... items)
	{
		for (ItemStack item : items)
		{
			int left = item.getAmount();
			for (int i = 0; i < contents.length && left > 0; i++)
			{
				ItemStack slot = contents[i];
				if (slot == null || slot.getTypeId() != item.getTypeId() || slot.getDurability() != item.getDurability()) continue;
				int taken = Math.min(left, slot.getAmount());
				left -= taken;
				slot.setAmount(slot.getAmount() - taken);
				if (slot.getAmount() == 0) contents[i] = null;
			}
		}
	}
}
