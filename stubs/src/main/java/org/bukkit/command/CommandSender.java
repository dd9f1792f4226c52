// Stand-in of the Bukkit API: who types a command.
package org.bukkit.command;

public interface CommandSender
{
	String getName();

	boolean isOp();

	void sendMessage(String message);
}
