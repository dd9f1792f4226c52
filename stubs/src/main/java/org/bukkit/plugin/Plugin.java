// Stand-in of the Bukkit API: a plug-in the server has enabled.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin
{
	Server getServer();
}
