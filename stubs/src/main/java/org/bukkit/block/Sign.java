// Stand-in of the Bukkit API: a sign with four lines.
package org.bukkit.block;

public class Sign extends BlockState
{
	private final String[] lines = { "", "", "", "" };

	public Sign(Block block, String... lines)
	{
		super(block);
		System.arraycopy(lines, 0, this.lines, 0, Math.min(lines.length, 4));
	}

	public String getLine(int index)
	{
		return lines[index];
	}
}
