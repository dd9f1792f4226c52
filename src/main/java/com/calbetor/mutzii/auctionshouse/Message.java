/*
 * Sends chat text either to every player on the server or to one player; the Color variants prefix
 * "&" plus the colour ID and run ReplaceColors before sending.
 */
package com.calbetor.mutzii.auctionshouse;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Message {
	
	public final Auktion plugin;
	public Message(Auktion instance)
	{
		this.plugin = instance;
	}
	
	
	public void BoxNormal( String Message )
	{
		plugin.getServer().broadcastMessage(Message);
	}
	
	public void BoxColor( String Message , int ColorID )
	{
		// ColorID 4 gives "&4..." which becomes DARK_RED; any codes inside the message, such as
		// "&0" after "[Auktion]", are swapped too.
		Message = ReplaceColors("&" + ColorID + Message);
		plugin.getServer().broadcastMessage(Message);
	}
	
	public void PrivBoxNormal( String Message , Player player )
	{
		player.sendMessage(Message);
	}
	
	public void PrivBoxColor( String Message , Player player , int ColorID)
	{
		Message = ReplaceColors("&" + ColorID + Message);
		player.sendMessage(Message);
	}

	
	/**
	 * <b>ReplaceColors(String Message)</b>
	 * <p>Spezialfunktion, um Farben im Chat anzuzeigen</p>
	 * <br><br>return String, mit den Ersetzten Farben
	 */ 
	private String ReplaceColors(String Message)
	{
		// Codes &0 to &9 and &A map to chat colours through replaceAll; the patterns hold no regex
		// metacharacters, so they match literally.
		Message = Message.replaceAll("&0", ChatColor.WHITE.toString());
		Message = Message.replaceAll("&1", ChatColor.GREEN.toString());
		Message = Message.replaceAll("&2", ChatColor.DARK_GREEN.toString());
		Message = Message.replaceAll("&3", ChatColor.DARK_AQUA.toString());
		Message = Message.replaceAll("&4", ChatColor.DARK_RED.toString());
		Message = Message.replaceAll("&5", ChatColor.DARK_PURPLE.toString());
		Message = Message.replaceAll("&6", ChatColor.GOLD.toString());
		Message = Message.replaceAll("&7", ChatColor.GRAY.toString());
		Message = Message.replaceAll("&8", ChatColor.DARK_GRAY.toString());
		Message = Message.replaceAll("&9", ChatColor.BLUE.toString());
		Message = Message.replaceAll("&A", ChatColor.BLACK.toString());
		
		return Message;
	}
	
}
