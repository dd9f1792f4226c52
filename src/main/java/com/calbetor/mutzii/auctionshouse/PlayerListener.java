/*
 * Turns Bukkit events into auction house actions. Closing a chest looks for a nearby "[Auktion
 * Lager]" deposit sign and writes each stack in the chest as a lagerhaus row for the user on the
 * sign's third line. It then empties the chest except for stacks whose insert failed.
 * Left-clicking a sign dispatches on its lines to the house's item, money and mailbox actions, and
 * right-clicking a buy sign shows item info.
 */
package com.calbetor.mutzii.auctionshouse;

import com.mysql.jdbc.PreparedStatement;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener
{

  public final Auktion plugin;

  public PlayerListener(Auktion instance)
  {
    this.plugin = instance;
  }

  	/**
  	 * Stores the contents of a deposit chest for the user named on the sign when the chest inventory is closed
  	 * @param event: InventoryCloseEvent
  	 */
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event)
	{
		// Runs only when the top inventory belongs to a Chest block state.
		if( ((event.getView().getTopInventory().getHolder()) instanceof Chest) )
		{
				Chest chest = (Chest) event.getView().getTopInventory().getHolder();
				String WorldName = event.getPlayer().getWorld().getName();
				double x = chest.getBlock().getX();
				double y = chest.getBlock().getY();
				double z = chest.getBlock().getZ();
				// The sign is looked for west of the block one up and one lower in z than the
				// chest, so a chest at (10, 64, 20) checks the block west of (10, 65, 19).
				y = y+1;
				z = z-1;
				Location loc = new Location(event.getPlayer().getWorld() , x , y , z);
				Block target_block = this.plugin.getServer().getWorld(WorldName).getBlockAt(loc);

			if( target_block.getRelative(BlockFace.WEST).getState( ) instanceof Sign)
			{
				Sign sign = (Sign)target_block.getRelative(BlockFace.WEST).getState( );
				String Line1 = sign.getLine(0);
				String Line2 = sign.getLine(1);
				String Line3 = sign.getLine(2);

				if( Line1.equalsIgnoreCase("[Auktion Lager]") &&
					Line2.equalsIgnoreCase("deposit") )
				{	
						if( this.plugin.getHouse().AccountSearch(Line3) )
						{				
							ItemStack[] items = chest.getBlockInventory().getContents();
							int ItemSumme = items.length;
							
							int ItemStack  = 0;
							int ItemID 	   = 0;
							byte ItemBytes = 0;
							// Price is stored as 0 for every deposited stack.
							int ItemPrice  = 0;

							// Counts stored stacks; decremented when an enchanted stack's insert
							// fails.
							int counter = 0;
							List<ItemStack> kept = new ArrayList<ItemStack>();
							
							for(int i=0;i<ItemSumme;i++)
							{								
								// Empty slots are null and are skipped.
								if( items[i] != null )
								{
									counter++;
									ItemStack  = items[i].getAmount();
									short Damage = items[i].getDurability();
									ItemID 	   = items[i].getTypeId();
									ItemBytes  = items[i].getData().getData();
									String enchstring = new String();
									String enchint 	  = new String();
									
									Map<Enchantment, Integer> enchitem = items[i].getEnchantments();
									List<EnchList> list = new ArrayList<EnchList>();
									
										if( !enchitem.isEmpty() )
									{
										for (Enchantment key : enchitem.keySet()) 
										{
											list.add(new EnchList(key.getName() , enchitem.get(key)));
										}
										
											// Names and levels are joined with ":::" in the map's
											// iteration order, so enchantments A at level 3 and B
											// at level 2 give "A:::B" and "3:::2"; unenchanted
											// items store "0" for both.
											for( int b=0;b<list.size();b++ )
										{
											if( b == list.size()-1)
											{
												enchstring += list.get(b).getEnchString( );
												enchint    += list.get(b).getLevel( );
											}
											else
											{
												enchstring += list.get(b).getEnchString( ) + ":::";
												enchint    += list.get(b).getLevel( ) + ":::";
											}
										}
									}
									else
									{
										enchstring = "0";
										enchint    = "0";
									}

									
									
									// Column order matches cell order, and both arrays must have
									// the same length for the insert helpers.
									String column[] = new String[8];
									String cell[]   = new String[8];
									
									column[0] = "User";
									cell[0]   = Line3;
									
									column[1] = "ItemID";
									cell[1]   = ItemID + "";
									
									column[2] = "ItemStack";
									cell[2]   = ItemStack + "";
									
									column[3] = "ItemPrice";
									cell[3]   = ItemPrice + "";
									
									column[4] = "ItemBytes";
									cell[4]   = ItemBytes + "";

									column[5] = "EnchString";
									cell[5]   = enchstring;

									column[6] = "EnchInt";
									cell[6]   = enchint;
									
									column[7] = "Damage";
									cell[7]	  = Damage + "";

									
									// Enchanted stacks use HashInsert with inlined literals and
									// are executed here, so their failure can be caught; Insert
									// returns nothing, so plain stacks are always counted as
									// stored.
									if( !enchitem.isEmpty() )
									{
										PreparedStatement query = this.plugin.getMySQL().HashInsert("lagerhaus" , column, cell);
										
										try {
											query.executeUpdate();
										} catch (SQLException e) {
											e.printStackTrace();
											// A failed stack is kept to be put back into the chest
											// and is not counted.
											kept.add(items[i]);
											counter--;
										}
									}
									else
									{
										this.plugin.getMySQL().Insert("lagerhaus" , column, cell);
									}
									
								}
								
							}
							
							// Clearing before re-adding leaves only the failed stacks in the
							// chest; addItem places them from the first free slots.
							chest.getBlockInventory().clear();
							chest.getBlockInventory().addItem(kept.toArray(new ItemStack[0]));
							
							// Counter 0 means the chest held nothing or every insert failed; the
							// player gets the "#item_chest" text in colour 4 and no count message.
							if( counter == 0 )
							{
								String Text = this.plugin.getLang().getLanguage("#item_chest",  event.getPlayer().getName( ));
								this.plugin.getMessage().PrivBoxColor("[Auktion] &0 " + Text, (Player)event.getPlayer(), 4);
								return;
							}
							
							int LangID = this.plugin.getLang().getUserLanguageID(event.getPlayer().getName( ));
							
							// Language 1 gets German, 2 and above English; other values send
							// nothing.
							if( LangID == 1 )
							{
								this.plugin.getMessage().PrivBoxColor("[Auktion] &0 Es wurden " + counter + " Items bei " + Line3 + " gelagert.", (Player)event.getPlayer(), 1);
							}
							if( LangID >= 2 )
							{
								this.plugin.getMessage().PrivBoxColor("[Auktion] &0 There were " + counter + " Items stored in " + Line3 + " ", (Player)event.getPlayer(), 1);
							}
							
						}
						else
						{
							this.plugin.getMessage().PrivBoxColor("[Auktion] &0 User " + Line3 + " not registered." , (Player)event.getPlayer(), 4);
						}
				}
			}
			
		}
	}
	
	/**
	 * Each sign pattern is a separate if with case-insensitive matching, and the patterns differ
	 * in their first or second line, so one sign triggers at most one left-click action.
	 */
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) 
	{

			if( LeftClickSign(event) )
			{
					List<SignLines> lines = Lines(event);
					
					if( lines.get(0).getLine().equalsIgnoreCase("[Auktion Lager]") &&
						lines.get(1).getLine().equalsIgnoreCase("Deposit") && 
						lines.get(2).getLine().equalsIgnoreCase("Item in Hand") )
					{
						this.plugin.getHouse( ).ItemLagern(event.getPlayer( ));
					}
				
					if( lines.get(0).getLine().equalsIgnoreCase("[Auktion Item]") &&
						lines.get(1).getLine().equalsIgnoreCase("Buy") )
					{
							this.plugin.getHouse().ItemKaufen( event.getPlayer() , lines.get(2).getLine() );
					}
					
					if( lines.get(0).getLine().equalsIgnoreCase("[Auktion Item]") &&
						lines.get(1).getLine().equalsIgnoreCase("Sell") &&
						lines.get(2).getLine().equalsIgnoreCase("Item in Hand"))
					{
						this.plugin.getHouse().ItemVerkaufen( event.getPlayer() , lines.get(3).getLine() );
					}
					
					// Money signs pass the third line to the deposit or withdraw transfer.
					if( lines.get(0).getLine().equalsIgnoreCase("[Auktion Money]") &&
						lines.get(1).getLine().equalsIgnoreCase("Deposit") )
					{
						this.plugin.getHouse().TransferDeposit(event.getPlayer() , lines.get(2).getLine() );
					}
					
					if( lines.get(0).getLine().equalsIgnoreCase("[Auktion Money]") &&
						lines.get(1).getLine().equalsIgnoreCase("withdraw") )
					{
							this.plugin.getHouse().TransferWithDraw(event.getPlayer() , lines.get(2).getLine());
					}
					
					if( lines.get( 0 ).getLine( ).equalsIgnoreCase( "[Auktion Post]" ) && 
						lines.get( 1 ).getLine( ).equalsIgnoreCase( "withdraw" ) )
					{
							// The mailbox is cleared only when Postfach reports content; otherwise
							// the player sees "#post_empty" in colour 4.
							if( this.plugin.getHouse( ).Postfach( event.getPlayer( ) ) )
							{
								this.plugin.getHouse( ).ClearPostfach( event.getPlayer( ) );
							}
							else
							{
								String Text = this.plugin.getLang( ).getLanguage( "#post_empty" , event.getPlayer().getName( ) );
								this.plugin.getMessage( ).PrivBoxColor( "[Auktion] &0 " + Text + " ", event.getPlayer( ) , 4 );
							}
					}
		
					if( lines.get(0).getLine().equalsIgnoreCase("[Auktion Post]") &&
						lines.get(1).getLine().equalsIgnoreCase("status") )
					{
						this.plugin.getHouse().ShowStatus(event.getPlayer());
					}
			}
			
			// Right-click only handles buy signs, showing item info for the third line instead of
			// buying.
			if( RightClickSign(event) )
			{
				List<SignLines> lines = Lines(event);
				
				if( lines.get(0).getLine().equalsIgnoreCase("[Auktion Item]") &&
					lines.get(1).getLine().equalsIgnoreCase("Buy") )
				{
						this.plugin.getHouse().ShowItemInfo(event.getPlayer(), lines.get(2).getLine() );
				}
			}
	}
	
	public boolean LeftClickBlock( PlayerInteractEvent event )
	{
	    if( event.getAction() == Action.LEFT_CLICK_BLOCK )
	    {
	    	return true;
	    }
		
		return false;
	}
	
	public boolean RightClickBlock( PlayerInteractEvent event )
	{
	    if( event.getAction() == Action.RIGHT_CLICK_BLOCK )
	    {
	    	return true;
	    }
		
		return false;
	}
	
	/**
	 * The action check runs first because getClickedBlock is null for clicks in the air.
	 */
	public boolean LeftClickSign( PlayerInteractEvent event )
	{
		if( LeftClickBlock(event) )
		{
			if( event.getClickedBlock( ).getState( ) instanceof Sign )
			{
				return true;
			}
		}
		
		return false;
	}
	
	public boolean RightClickSign( PlayerInteractEvent event )
	{
		if( RightClickBlock(event) )
		{
			if( event.getClickedBlock( ).getState( ) instanceof Sign )
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the four sign lines in order, index 0 to 3; callers must have checked that the block
	 * is a sign, or the cast fails.
	 */
	public List<SignLines> Lines( PlayerInteractEvent event )
	{
		Sign sign = (Sign) event.getClickedBlock().getState();
		List<SignLines> list = new ArrayList<SignLines>();
		
		list.add(new SignLines(sign.getLine(0)));
		list.add(new SignLines(sign.getLine(1)));
		list.add(new SignLines(sign.getLine(2)));
		list.add(new SignLines(sign.getLine(3)));
		
		return list;
	}
	
}
