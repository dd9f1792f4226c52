// Stand-in of the Bukkit API: a player's 36 slots; the first is the hand.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory
{
	public PlayerInventory()
	{
		super(null, 36);
	}

	/** The stack in the hand, or air (id 0) when the hand is empty. */
	public ItemStack getItemInHand()
	{
		// Always slot 0, unlike Bukkit's selected hotbar slot.
		return contents[0] == null ? new ItemStack(0, 0, (short) 0, (byte) 0) : contents[0];
	}

	public void setItemInHand(ItemStack item)
	{
		contents[0] = item;
	}
}
