// Stand-in of the Bukkit API: enchantments by name, one object a name.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment
{
	private static final Map<String, Enchantment> byName = new HashMap<String, Enchantment>();
	private final String name;

	private Enchantment(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public static Enchantment getByName(String name)
	{
		// Bukkit returns null for an unknown name; this makes one.
		if (!byName.containsKey(name)) byName.put(name, new Enchantment(name));
		return byName.get(name);
	}

	@Override
	public String toString()
	{
		return name;
	}
}
