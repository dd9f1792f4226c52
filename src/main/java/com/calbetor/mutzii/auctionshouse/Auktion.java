/*
 * Starts the auction house and handles its /auktion command. On enable it builds the MySQL access
 * from the config.yml keys host, port, user, password and database, creates the Language, Message,
 * House and Vault helpers with this plug-in, sets up the economy and registers the PlayerListener.
 * Each helper gets the plug-in and can use the getters, but while a helper's constructor runs, the
 * fields assigned after it are still null.
 */
package com.calbetor.mutzii.auctionshouse;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Auktion extends JavaPlugin
{
	private MySQL mysql;
	private Language lang;
	private Message message;
	private House house;
	private Vault vault;
	
	@Override
	public void onEnable()
	{
		MySQL config = new MySQL(this, getConfig().getString("host"), getConfig().getString("port"),
				getConfig().getString("user"), getConfig().getString("password"), getConfig().getString("database"));
		this.mysql   = config.getInstance(config);
		this.lang    = new Language(this);
		this.message = new Message(this);
		this.house   = new House(this);
		this.vault   = new Vault(this);
		this.vault.setupEconomy();
		
		getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
	}
	
	/**
	 * /auktion register <password> | language <id> | setmoney <player> <amount> | setlimit <player> <n>
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Returning false lets Bukkit show the command's usage. Console senders are turned away
		// here because every branch needs a Player.
		if( !cmd.getName().equalsIgnoreCase("auktion") || !(sender instanceof Player) ) return false;
		
		Player player = (Player) sender;
		// With no arguments the subcommand is empty, so it matches no branch and gets the
		// invalid-command reply.
		String SubCommand = args.length > 0 ? args[0] : "";
		
		if( SubCommand.equalsIgnoreCase("register") )
		{
			if( args.length > 1 ) house.Register(player, args[1]);
			else message.PrivBoxColor("[Auktion] &0 " + lang.getLanguage("#register_pw", player.getName()), player, 4);
		}
		else if( SubCommand.equalsIgnoreCase("language") && args.length == 2 )
		{
			house.setPlayerLanguage(player.getName(), args[1]);
		}
		else if( SubCommand.equalsIgnoreCase("setmoney") && args.length == 3 && player.isOp() )
		{
			// A comma counts as the decimal point, so "12,5" sets 12.5; a non-number throws
			// NumberFormatException, which is not caught here. Non-operators and wrong argument
			// counts fall through to the invalid-command reply.
			house.setPlayerMoney(args[1], Double.parseDouble(args[2].replaceAll(",", ".")));
		}
		else if( SubCommand.equalsIgnoreCase("setlimit") && args.length == 3 && player.isOp() )
		{
			house.setPlayerAuktionsLimit(args[1], Integer.parseInt(args[2]));
		}
		else
		{
			message.PrivBoxColor("[Auktion] &0 " + lang.getLanguage("#cmd_invalid", player.getName()), player, 4);
		}
		// Always true after the first check, so Bukkit prints no usage text; replies go through
		// Message instead.
		return true;
	}
	
	public MySQL getMySQL()
	{
		return this.mysql;
	}
	
	public Language getLang()
	{
		return this.lang;
	}
	
	public Message getMessage()
	{
		return this.message;
	}
	
	public House getHouse()
	{
		return this.house;
	}
	
	public Vault getVault()
	{
		return this.vault;
	}
}
