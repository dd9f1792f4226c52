// Stand-in of the Bukkit API: a block of a world, with the state placed on it (a sign, a chest) or none.
package org.bukkit.block;

import org.bukkit.World;

public class Block
{
	private final World world;
	private final int x, y, z;
	private BlockState state;

	public Block(World world, int x, int y, int z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getZ()
	{
		return z;
	}

	public BlockState getState()
	{
		// Bukkit returns a new snapshot on each call; this returns the same object.
		return state;
	}

	public void setState(BlockState state)
	{
		this.state = state;
	}

	public Block getRelative(BlockFace face)
	{
		return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
	}
}
