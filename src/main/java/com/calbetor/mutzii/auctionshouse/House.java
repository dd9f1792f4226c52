/*
 * Runs an auction house for Bukkit players on top of database tables reached through the plugin's
 * MySQL helper: accounts, money, auktion, postfach, lagerhaus and itemimage. Public entry points
 * such as Register, ItemVerkaufen, ItemKaufen and ClearPostfach usually first confirm an account
 * row via AccountSearch, then read or write rows, and finally send localized text through the
 * plugin's language and message helpers. Items are stored as type id, amount, data byte,
 * durability and two parallel ":::"-joined strings of enchantment names and levels, with "0"
 * meaning none; ItemInsertDatabase writes that form and RecVItems rebuilds stacks from it.
 * Internal balances live in the money table and move to and from the external economy through the
 * Vault accessor. Most lookups read a whole table and compare names in Java.
 */
package com.calbetor.mutzii.auctionshouse;

import com.mysql.jdbc.PreparedStatement;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps no state besides the plugin reference, so every figure is read fresh from the database on
 * each call.
 */
public class House {

	/**
	 * Gives access to the MySQL helper, language lookup, messaging and economy that every method
	 * here goes through.
	 */
	public final Auktion plugin;
	
	public House(Auktion instance) {
		this.plugin = instance;
	}
		
	// Password by md5
	public void Register(Player player, String Password) {
		
		// Registration goes ahead only when no accounts row carries this exact name; otherwise the
		// "#register_ready" text is sent and nothing is written.
		if(!AccountSearch(player.getName())) {
			String password = new String();
			
			// Passwort hashen...
			try {
				// If MD5 is unavailable, the stack trace is printed and the stored password stays
				// the empty string.
				password = House.hash(Password, "MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			
			// Column names and values are parallel arrays, so cell[i] is written to column[i], all
			// as strings; a new account starts with status 3, an auction limit of 10 and language
			// 2.
			String[] column = new String[5];
			String[] cell = new String[5];
			
			column[0] = "account_user";
			cell[0] = player.getName();
			
			column[1] = "account_pass";
			cell[1] = password;
	
			column[2] = "account_status";
			cell[2] = String.valueOf(3);
	
			column[3] = "account_auktion";
			cell[3] = String.valueOf(10); // Standart 10 Auktionen
			
			column[4] = "account_language";
			cell[4] = String.valueOf(2);
			
			// A money row with a zero balance is created beside the account so that later
			// PlayerMoney and Update calls for this name find a row to read or change.
			String[] column_second = new String[2];
			String[] cell_second = new String[2];
			
			column_second[0] = "User";
			cell_second[0] = player.getName();
			
			column_second[1] = "Money";
			cell_second[1] = "0"; // Starter Money
			
			// Both inserts key on the same player name, which ties the account row to its money
			// row.
			plugin.getMySQL().Insert("accounts", column, cell);
			plugin.getMySQL().Insert("money", column_second, cell_second);
			
			String Text = plugin.getLang().getLanguage("#register_yes", player.getName());
			
			plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 1);
			return;
		}
		else {
			String Text = plugin.getLang().getLanguage("#register_ready", player.getName());
			plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 1);
			return;
		}
	}
	
	// MD5 Passwort Code
	public static String hash(String text, String algorithm)
	        throws NoSuchAlgorithmException
	{
	    // getBytes uses the platform default charset, so the digest of a non-ASCII text depends on
	    // that setting.
	    byte[] hash = MessageDigest.getInstance(algorithm).
	            digest(text.getBytes());

	    // Signum 1 keeps the number positive.
	    BigInteger bi = new BigInteger(1, hash);

	    // toString drops leading zero digits, so the loop pads back to two hex characters per
	    // byte: an MD5 digest of 16 bytes whose first byte is 0x0a prints 31 characters and gets
	    // one "0" prepended to reach 32.
	    String result = bi.toString(16);

	    while (result.length() < hash.length * 2) {
	        result = "0" + result;
	    }
	    return result;
	}
	
	/**
	 * Moves money out of the internal balance into the player's economy account.
	 */
	public void TransferWithDraw(Player player, String amount) {
		
		if(plugin.getVault().isEconomy()) {

			// A comma is accepted as the decimal mark: "2,5" becomes "2.5" and then 2.5; a
			// non-numeric string throws NumberFormatException out of this method.
			amount = amount.replaceAll(",", ".");
			double money = new Double(amount).doubleValue();
			// PlayerMoney yields 0 when the player has no money row, so only an amount of 0 passes
			// the check for such a player.
			double oldMoney = this.PlayerMoney(player.getName());
			
			// Negative amounts are refused, and the whole balance may be moved: with 10 held and
			// 10 requested, the internal balance becomes 0.0.
			if(money >= 0 && oldMoney >= money) {
				// The internal balance is reduced before the economy deposit is made.
				this.subPlayerMoney(player.getName(), money);
				plugin.getVault().getEconomy().depositPlayer(player.getName(), money);
				String Text = plugin.getLang().getLanguage("#money_transfer_true", player.getName());
				plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 1);
				return;
			}
			else {
				String Text = plugin.getLang().getLanguage("#money_notenough", player.getName());
				plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 1);
				return;
			}
		}
		else {
			String Text = plugin.getLang().getLanguage("#economy_notfound", player.getName());
			plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 4);
			return;
		}
	}
	
	/**
	 * Moves money from the player's economy account into the internal balance, and unlike the
	 * withdraw path it requires an account row first.
	 */
	public void TransferDeposit(Player player, String amount) {
		if(!AccountSearch(player.getName())) {
			String Text = plugin.getLang().getLanguage("#register", player.getName());
			plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 4);
			return;
		}
		if(plugin.getVault().isEconomy()) {
			
			amount = amount.replaceAll(",", ".");
			double money = new Double(amount).doubleValue();
			
			// Here the balance that must cover the amount is the economy balance, not the internal
			// one.
			double oldmoney = plugin.getVault().getEconomy().getBalance(player.getName());
			if(money >= 0 && oldmoney >= money) {
				// The economy withdrawal happens before the internal balance is credited through
				// addPlayerMoney.
				plugin.getVault().getEconomy().withdrawPlayer(player.getName(), money);
				this.addPlayerMoney(player.getName(), money);
						
				String Text = plugin.getLang().getLanguage("#money_transfer_true", player.getName());
				plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 1);
			}
			else {
				String Text = plugin.getLang().getLanguage("#money_notenough2", player.getName());
				plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 4);
				return;
			}
		}
		else {
			String Text = plugin.getLang().getLanguage("#economy_notfound", player.getName());
			plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 4);
			return;
		}
	}
	
	public void ClearPostfach(Player player) {
		
		// RecVItems also deletes each delivered postfach row, so this call both fetches and
		// empties the player's mailbox.
		List<ItemStack> itemlist = this.RecVItems(player);
		ItemStack[] drops = new ItemStack[itemlist.size()];
		
		if(!itemlist.isEmpty()) {
			for (int y=0; y<itemlist.size(); y++) {
				drops[y] = itemlist.get(y);
			}
		}
		
		// addItem returns the stacks that did not fit, keyed by index; each is dropped at the
		// player's location, and an empty mailbox gives an empty array and still sends the
		// "#items" text.
		for (ItemStack rest : player.getInventory().addItem(drops).values()) {
			player.getWorld().dropItemNaturally(player.getLocation(), rest);
		}
		
		String Text = plugin.getLang().getLanguage("#items", player.getName());
		plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 1);
	}
	
	/**
	 * Returns true at the first postfach row whose user equals the player's name, and false when
	 * none matches or the query fails.
	 */
	public boolean Postfach(Player player) {
		
		boolean Search = false;
		
		try {
			ResultSet rs = plugin.getMySQL().select("postfach");
			while(rs.next()) {
				
				if(rs.getString("user").equals(player.getName())) {
					Search = true;
					return Search;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return Search;
	}
	
	/**
	 * Counts the player's rows in auktion; on an SQL error it returns the count reached so far,
	 * and ItemInsertDatabase compares this count with AuktionsLimit.
	 */
	public int AuktionContent(Player player) {
		
		int counter = 0;
		
		try {
			ResultSet rs = plugin.getMySQL().select("auktion");
			while(rs.next()) {
				
				if(rs.getString("user").equals(player.getName())) {
					counter += 1;
				}
			}
		
			return counter;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return counter;
	}
	
	/**
	 * Counts the player's rows in postfach, with the same partial-count behaviour on an SQL error.
	 */
	public int PostfachContent(Player player) {
		
		int counter = 0;
		
		try {
			ResultSet rs = plugin.getMySQL().select("postfach");
			while(rs.next()) {
				
				if(rs.getString("user").equals(player.getName())) {
					counter += 1;
				}
			}
		
			return counter;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return counter;

	}
	
	/**
	 * Rebuilds ItemStacks from every postfach row owned by the player and removes those rows as it
	 * goes.
	 */
	public List<ItemStack> RecVItems(Player player) {
		
		List<ItemStack> itemlist = new ArrayList<ItemStack>();
		
		try {
			ResultSet rs = plugin.getMySQL().select("postfach");
			
			while(rs.next()) {
				
				if(rs.getString("user").equals(player.getName())) {
					int ItemID = rs.getInt("ItemID");
					int ItemStack = rs.getInt("ItemStack");
					byte ItemBytes = rs.getByte("ItemBytes");
					short Damage = rs.getShort("Damage");
					String EnchString = rs.getString("EnchString");
					
					//Verzauberungen holen
					ItemStack neuesitem = null;
					// The string "0" in EnchString marks an item without enchantments.
					if(!EnchString.equals("0")) {
						String EnchInt = rs.getString("EnchInt");
						// Names and levels are split the same way and paired by position:
						// "DAMAGE_ALL:::DURABILITY" with "3:::1" gives DAMAGE_ALL at level 3 and
						// DURABILITY at level 1.
						List<String> EnchantmentList = new ArrayList<String>(Arrays.asList(EnchString.split(":::")));
						List<String> Level = new ArrayList<String>(Arrays.asList(EnchInt.split(":::")));
						
						HashMap<Enchantment, Integer> map = new HashMap<Enchantment, Integer>();
						// When the two lists differ in length the item is not built and an error
						// text is sent; the row is deleted below either way.
						if(EnchantmentList.size() == Level.size()) {
							for(int x=0; x < EnchantmentList.size(); x++) {
								
								// A level that is not an integer throws NumberFormatException,
								// which the SQLException handler does not catch.
								int EnchantmentLevel = Integer.parseInt(Level.get(x));
								map.put(Enchantment.getByName(EnchantmentList.get(x)), EnchantmentLevel);
							}
							neuesitem = new ItemStack(ItemID, ItemStack, Damage, ItemBytes);
							neuesitem.addEnchantments(map);
							itemlist.add(neuesitem);
						}
						else {
							plugin.getMessage().PrivBoxColor("["+"Auktion Error"+"] &0 "+ "Fehler in der Datenbank. Admin bescheid geben.", player, 1);
						}
						
					} // Verzauberungen holen End...
					else {
						neuesitem = new ItemStack(ItemID, ItemStack, Damage, ItemBytes);
						itemlist.add(neuesitem);
					}
					// Each matched row is deleted by its AuktionsID while the result set is still
					// being iterated.
					plugin.getMySQL().Delete("postfach", "AuktionsID", rs.getString("AuktionsID"));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return itemlist;
	}
	
	/**
	 * The name match is exact and case-sensitive; an SQL error yields false.
	 */
	public boolean AccountSearch(String Name) {
		
		boolean Search = false;
		
		try {
			ResultSet rs = plugin.getMySQL().select("accounts");
			while(rs.next()) {
				
				if(rs.getString("account_user").equals(Name)) {
					Search = true;
					return Search;
				}
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return Search;
	}
	
	/**
	 * Auction ids are compared as strings, so "7" and "07" do not match.
	 */
	public boolean AuktionsIdSearch(String auktionsid) {
		
		boolean Search = false;
		
		try {
			ResultSet rs = plugin.getMySQL().select("auktion");
			while(rs.next()) {
				
				if(rs.getString("AuktionsID").equals(auktionsid)) {
					Search = true;
					return Search;
				}
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return Search;
	}
	
	/**
	 * Money is stored as a string and parsed from the first matching row; the result is 0 when the
	 * helper returns null, no row matches, or the query fails.
	 */
	public double PlayerMoney(String PlayerName) {
		
		double Money = 0;
		
		try {
			ResultSet rs = plugin.getMySQL().Search("money", "User", PlayerName);
				
			if(rs != null) {
				if(rs.next()) {
					Money = new Double(rs.getString("Money")).doubleValue();
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return Money;
	}
	
	public void ItemKaufen(Player player, String auktionsid) {
			
			// Buying requires an account and an existing auction id before any row is read for the
			// purchase.
			if(AccountSearch(player.getName())) {
				
				if(AuktionsIdSearch(auktionsid)) {
					
					/*
					 * 1. Schauen ob genug Geld
					 * 2. Wenn ja, Item in Postfach schieben
					 * 3. Geld abziehen / dazu
					 * 4. Auktion entfernen
					 */
					
					String Message = new String();
					
					try {	
						ResultSet rs = plugin.getMySQL().Search("auktion", "AuktionsID", auktionsid);
						
						if(rs == null) {
							Message = "["+"Auktion"+"] &0 "+ "Unbekannter Fehler.";
						}
						
						// If the auction row is no longer found, Message stays empty and that
						// empty text is what gets sent at the end.
						if(rs.next()) {
							
							// The buyer's internal balance must cover the price, an equal amount
							// included.
							if(this.PlayerMoney(player.getName()) >= rs.getDouble("ItemPrice")) {
								
								// The auction row's item columns are copied into a postfach row
								// for the buyer, keeping the same AuktionsID so RecVItems can
								// later delete that row by this id.
								String[] column = new String[9];
								String[] cell = new String[9];
								
								column[0] = "User";
								cell[0] = player.getName();
								column[1] = "ItemID";
								cell[1] = rs.getString("ItemID");
								column[2] = "ItemStack";
								cell[2] = rs.getString("ItemStack");
								column[3] = "ItemPrice";
								cell[3] = rs.getString("ItemPrice");
								column[4] = "AuktionsID";
								cell[4] = rs.getString("AuktionsID");
								column[5] = "ItemBytes";
								cell[5] = rs.getString("ItemBytes");
								column[6] = "EnchString";
								cell[6] = rs.getString("EnchString");
								column[7] = "EnchInt";
								cell[7] = rs.getString("EnchInt");
								column[8] = "Damage";
								cell[8] = rs.getString("Damage");
								plugin.getMySQL().Insert("postfach", column, cell);
								
								// The seller named in the auction row is credited before the buyer
								// is charged, and the auction row is removed only after both
								// balance updates.
								this.addPlayerMoney(rs.getString("User"), rs.getDouble("ItemPrice"));
								
								this.subPlayerMoney(player.getName(), rs.getDouble("ItemPrice"));
								plugin.getMySQL().Delete("auktion", "AuktionsID", auktionsid);
								
								String Text = plugin.getLang().getLanguage("#items_buy", player.getName());
								Message = "["+"Auktion"+"] &0 "+Text;
							}
							else {
								String Text = plugin.getLang().getLanguage("#money_notenough", player.getName());
								Message = "["+"Auktion"+"] &0 "+Text;
							}
						}
					} catch (SQLException e) {
						e.printStackTrace();
					};
					// The message is sent on every path through the block, including after an SQL
					// error.
					plugin.getMessage().PrivBoxColor(Message, player, 1);
				}
				else {
					String Text = plugin.getLang().getLanguage("#auction_id2", player.getName());
					plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 4);
				}
			}
			else {
				String Text = plugin.getLang().getLanguage("#register", player.getName());
				plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 4);
			}
	}
	
	/**
	 * Read-modify-write on the stored balance: 10.0 minus 2.5 is written back as "7.5"; no lower
	 * bound is applied here, so callers check the balance first.
	 */
	public void subPlayerMoney(String Name, double amount) {
		
		double old_money = this.PlayerMoney(Name);
		double new_money = old_money - amount;
		String money = String.valueOf(new_money);
		plugin.getMySQL().Update("money", "Money", money, "User", Name);
		
		return;

	}
	
	/**
	 * Same read-modify-write as subPlayerMoney, adding instead: 7.5 plus 2.5 is stored as "10.0".
	 */
	public void addPlayerMoney(String Name, double amount) {
		
		double old_money = this.PlayerMoney(Name);
		double new_money = old_money + amount;
		String money = String.valueOf(new_money);
		plugin.getMySQL().Update("money", "Money", money, "User", Name);
		
		return;
		
	}
	
	/**
	 * Overwrites the balance outright, with no read of the old value.
	 */
	public void setPlayerMoney(String Name, double amount) {
		String money = String.valueOf(amount);
		plugin.getMySQL().Update("money", "Money", money, "User", Name);
		
		return;
	}
	
	/**
	 * Sets the account_auktion column that AuktionsLimit reads back.
	 */
	public void setPlayerAuktionsLimit(String Name, int amount) {
		String value = String.valueOf(amount);
		plugin.getMySQL().Update("accounts", "account_auktion", value, "account_user", Name);
		
		return;
	}
	
	/**
	 * The given value is written as is into account_language, without any check.
	 */
	public void setPlayerLanguage(String Name, String amount) {
		
		plugin.getMySQL().Update("accounts", "account_language", amount, "account_user", Name);
		
		return;
	}
	
	/**
	 * Falls back to 10, the same default Register writes, when no account row matches or the query
	 * fails.
	 */
	public int AuktionsLimit(String Name) {
		
		int max_auktionen = 10;
		try {
			ResultSet rs = plugin.getMySQL().select("accounts");
				while(rs.next()) {
						if(rs.getString("account_user").equals(Name)) {
							max_auktionen = rs.getInt("account_auktion");
							return max_auktionen;
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		
		return max_auktionen;
	}
	
	/**
	 * Writes the stack in the player's hand into the given table and then takes it from the
	 * inventory; ItemVerkaufen and ItemLagern pick the table.
	 */
	public void ItemInsertDatabase(String sql_table, Player player, String amount) {
		
		if(AccountSearch(player.getName())) {
		
			// Type id 0 is air, meaning the hand is empty.
			if(player.getInventory().getItemInHand().getTypeId() != 0) {
				
				// The limit counts auktion rows whatever sql_table is, so storing in lagerhaus is
				// also blocked once the auction limit is reached.
				if(AuktionContent(player) >= this.AuktionsLimit(player.getName())) {
					
					String Text = plugin.getLang().getLanguage("#auction_limit", player.getName());
					plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text+" ", player, 4);
				}
				else {
			
					amount = amount.replaceAll(",", ".");
					// "1,5" becomes 1.5; a non-numeric amount throws NumberFormatException out of
					// this method.
					double money = Double.parseDouble(amount);
					if(money < 0) {
						String Text = plugin.getLang().getLanguage("#item_price", player.getName());
						plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 4);
						return;
					}
		
					String enchstring = new String();
					String enchint = new String();
					
					Map<Enchantment, Integer> enchitem = player.getInventory().getItemInHand().getEnchantments();
					List<EnchList> list = new ArrayList<EnchList>();
					
					if(!enchitem.isEmpty()) {
						
						// Names and levels are appended in the same loop, so the two strings keep
						// the same order whatever order the map yields.
						for(Enchantment key : enchitem.keySet()) {
							
							list.add(new EnchList(key.getName(), enchitem.get(key).intValue()));
						}
		
						for(int x = 0; x < list.size(); x++) {
							
							// Only the last entry gets no ":::" after it: two enchantments give
							// "A:::B" and "3:::1".
							if(x == list.size() - 1) {
								enchstring = enchstring + list.get(x).getEnchString();
								enchint = enchint + list.get(x).getLevel();
							}
							else {
								enchstring = enchstring + list.get(x).getEnchString() + ":::";
								enchint = enchint + list.get(x).getLevel() + ":::";
							}
						}
					} 
					else {
						enchstring = "0";
						enchint = "0";
					}
					
					String[] column = new String[8];
					String[] cell = new String[8];
					
					column[0] = "User";
					cell[0] = player.getName();
					
					column[1] = "ItemID";
					cell[1] = player.getInventory().getItemInHand().getTypeId() + "";
					
					column[2] = "ItemStack";
					cell[2] = player.getInventory().getItemInHand().getAmount() + "";
			
					column[3] = "ItemPrice";
					// The price is stored in Java double notation, so 5 becomes "5.0".
					cell[3] = money + "";
					
					column[4] = "ItemBytes";
					cell[4] = player.getInventory().getItemInHand().getData().getData() + "";
					
					column[5] = "EnchString";
					cell[5] = enchstring;
					
					column[6] = "EnchInt";
					cell[6] = enchint;
					
					column[7] = "Damage";
					cell[7] = player.getInventory().getItemInHand().getDurability() + "";
		
					// Enchanted items go through the prepared statement from HashInsert, executed
					// here; if it fails the method returns before the item leaves the inventory,
					// while plain items use Insert.
					if(!enchitem.isEmpty()) {
						PreparedStatement query = plugin.getMySQL().HashInsert(sql_table, column, cell);
						try {
							query.executeUpdate();
						} catch (SQLException e) {
							e.printStackTrace();
							return;
						}
					}
					else {
						plugin.getMySQL().Insert(sql_table, column, cell);
					}
	
					// The held stack is removed only after its row has been written.
					player.getInventory().removeItem(player.getInventory().getItemInHand());
					
					String Text = plugin.getLang().getLanguage("#item_regi", player.getName());
					plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 1);
				}
			}
			else {
				String Text = plugin.getLang().getLanguage("#item_hand", player.getName());
				plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 4);
			}
		}
		else {
			String Text = plugin.getLang().getLanguage("#register", player.getName());
			plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 4);
		}
	}
	
	/**
	 * Lists the held item in the auktion table at the given price.
	 */
	public void ItemVerkaufen(Player player, String amount) {
	
		this.ItemInsertDatabase("auktion", player, amount);
	}
	
	/**
	 * Stores the held item in lagerhaus, always with price "0".
	 */
	public void ItemLagern(Player player) {
		this.ItemInsertDatabase("lagerhaus", player, "0");
	}
	
	public void ShowStatus(Player player) {
		
		// Language id 1 prints the German block, 2 or above the English one, and any other id
		// prints nothing.
		int LangID = plugin.getLang().getUserLanguageID(player.getName());
		String LanguageName = "";
		
		if(LangID == 1) {
			LanguageName = "German";
			
			plugin.getMessage().PrivBoxColor("++++++ Auktions Status ++++++", player, 1);
			plugin.getMessage().PrivBoxColor("Auktionen: &0 " + this.AuktionContent(player) + " Items", player, 4);
			plugin.getMessage().PrivBoxColor("Postfach: &0 " +  this.PostfachContent(player) + " Items  ", player, 4);
			plugin.getMessage().PrivBoxColor("Geld: &0 " +  PlayerMoney(player.getName()) +" ", player, 4);
			plugin.getMessage().PrivBoxColor("Lang: &0 ID " +  LangID +" :: " + LanguageName + " :: " , player, 4);
			plugin.getMessage().PrivBoxColor("++++++ Auktions Status ++++++", player, 1);
			return;
		}
		if(LangID >= 2) {
			LanguageName = "English";
			
			plugin.getMessage().PrivBoxColor("++++++ Auction Status ++++++", player, 1);
			plugin.getMessage().PrivBoxColor("Auctions: &0 " + this.AuktionContent(player) + " Items", player, 4);
			plugin.getMessage().PrivBoxColor("Post Box: &0 " +  this.PostfachContent(player) + " Items  ", player, 4);
			plugin.getMessage().PrivBoxColor("Money: &0 " +  PlayerMoney(player.getName()) +" ", player, 4);
			plugin.getMessage().PrivBoxColor("Lang: &0 ID " +  LangID +" :: " + LanguageName + " :: " , player, 4);
			plugin.getMessage().PrivBoxColor("++++++ Auction Status ++++++", player, 1);
			return;
		}
		
	}
	
	/**
	 * Prints the seller, item id, stack size, price, enchantment flag and looked-up name of one
	 * auction row.
	 */
	public void ShowItemInfo(Player player, String auktionsid) {
		
		if(AccountSearch(player.getName())) {
			
			if(AuktionsIdSearch(auktionsid)) {
				
				try {	
					ResultSet rs = plugin.getMySQL().Search("auktion", "AuktionsID", auktionsid);
				
					if(rs.next()) {
						plugin.getMessage().PrivBoxColor("++++ Show Item Status ++++", player, 1);
						plugin.getMessage().PrivBoxColor("Seller: &0 " +  rs.getString("User"), player, 1);
						plugin.getMessage().PrivBoxColor("Item: &0" +  rs.getString("ItemID"), player, 1);
						plugin.getMessage().PrivBoxColor("Stack: &0" +  rs.getString("ItemStack"), player, 1); 
						plugin.getMessage().PrivBoxColor("Cost: &0" +  rs.getString("ItemPrice"), player, 1); 
						if(rs.getString("EnchString").equals("0")) {
							plugin.getMessage().PrivBoxColor("Enchantment: &0 No ", player, 1); 
						} else {
							plugin.getMessage().PrivBoxColor("Enchantment: &0 Yes ", player, 1); 
						}
						// The display name is found by item id together with the data byte stored
						// in ItemBytes.
						String ItemName = ShowItemName(rs.getInt("ItemID"), rs.getInt("ItemBytes"));
						plugin.getMessage().PrivBoxColor("Name: &0" +  ItemName + " ", player, 1);
						plugin.getMessage().PrivBoxColor("++++ Show Item Status ++++", player, 1);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			else {		
				String Text = plugin.getLang().getLanguage("#auction_id2", player.getName());
				plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text+".", player, 4);
			}
		}
		else {
			String Text = plugin.getLang().getLanguage("#register", player.getName());
			plugin.getMessage().PrivBoxColor("["+"Auktion"+"] &0 "+Text, player, 4);
		}
	}
	
	/**
	 * Reads the whole itemimage table; when several rows match the last one wins, and with no
	 * match the name is the empty string.
	 */
	public String ShowItemName(int ItemID, int ItemValue) {
		
		String ItemName = new String();
		
		try {
			ResultSet rs = plugin.getMySQL().select("itemimage");
			while(rs.next()) {	

				if(ItemID == rs.getInt("ItemID")) {
					if(ItemValue == rs.getInt("ItemValue")) {
							ItemName = rs.getString("ItemName");
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ItemName;
	}
}
