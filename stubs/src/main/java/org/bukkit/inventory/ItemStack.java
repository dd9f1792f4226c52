// Stand-in of the Bukkit API: a stack of items by numeric id, with damage, data and enchantments.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.material.MaterialData;

public class ItemStack
{
	private final int typeId;
	private int amount;
	private final short durability;
	private final byte data;
	private final Map<Enchantment, Integer> enchantments = new HashMap<Enchantment, Integer>();

	public ItemStack(int typeId, int amount, short durability, Byte data)
	{
		this.typeId = typeId;
		this.amount = amount;
		this.durability = durability;
		this.data = data;
	}

	public int getTypeId()
	{
		return typeId;
	}

	public int getAmount()
	{
		return amount;
	}

	public void setAmount(int amount)
	{
		this.amount = amount;
	}

	public short getDurability()
	{
		return durability;
	}

	public MaterialData getData()
	{
		return new MaterialData(data);
	}

	public Map<Enchantment, Integer> getEnchantments()
	{
		return new HashMap<Enchantment, Integer>(enchantments);
	}

	public void addEnchantments(Map<Enchantment, Integer> enchantments)
	{
		// This stub stores any enchantment and level unchecked, unlike Bukkit, which throws when
		// one cannot apply to the item or its level is out of range.
		this.enchantments.putAll(enchantments);
	}

	@Override
	public String toString()
	{
		return typeId + ":" + durability + ":" + data + " x" + amount + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
