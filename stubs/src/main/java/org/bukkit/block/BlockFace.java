// Stand-in of the Bukkit API: the direction to a neighbouring block. In the API of this plug-in's time WEST is +z.
package org.bukkit.block;

public enum BlockFace
{
	WEST(0, 0, 1);

	final int modX, modY, modZ;

	BlockFace(int modX, int modY, int modZ)
	{
		this.modX = modX;
		this.modY = modY;
		this.modZ = modZ;
	}
}
