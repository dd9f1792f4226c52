/*
 * Resolves a message key to German or English text for a player. The constructor calls
 * CreateLanguageList once to fill a fixed key table. getLanguage then asks getUserLanguageID for
 * the player's language, which reads every row of the accounts table through the plugin's MySQL
 * object. It returns the matching column of the first entry whose key matches exactly, and each
 * getLanguage call repeats that database read.
 */
package com.calbetor.mutzii.auctionshouse;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Language {

	public final Auktion plugin;
	/**
	 * Key table, replaced whole by CreateLanguageList; getLanguage scans it in insertion order, so
	 * a duplicate key later in the list would never be reached.
	 */
	protected List<LanguageList> language;
	
	public Language(Auktion instance) {
		this.plugin = instance;
		
		CreateLanguageList();
	}
	
	public int getUserLanguageID(String PlayerName)
	{	
		// English (2) is the default when the player has no row, the query result is null, or a
		// SQLException occurs.
		int LanguageID = 2;
		
		try {
			ResultSet rs = plugin.getMySQL().select("accounts");
			
			while( rs != null && rs.next() )
			{
				// Names compare case-sensitively, and the first matching row wins.
				if( rs.getString("account_user").equals(PlayerName) )
				{
					LanguageID = rs.getInt("account_language");
					break;
				}
			} 
			// Closing the statement also closes this ResultSet; it is skipped when select returned
			// null, for example with no connection.
			if( rs != null ) rs.getStatement().close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return LanguageID;
	}
	
	public void CreateLanguageList()
	{		
		List<LanguageList> lang = new ArrayList<LanguageList>();
		
		lang.add(new LanguageList("#cmd_invalid", "ungültiger Befehl.", "Invalid Command."));
		
		lang.add(new LanguageList("#post_empty" , "Dein Postfach ist leer.", "Your mailbox is empty."));
		lang.add(new LanguageList("#auction_id" , "Die Auktions ID fehlt.", "The Auction ID is missing."));
		lang.add(new LanguageList("#auction_id2" , "Auktions ID existiert nicht mehr.", "The Auction ID no longer exists."));
		lang.add(new LanguageList("#auction_limit" , "Dein Auktions Limit ist erreicht.", "Your auction limit is reached."));
		
		// Registrierung
		lang.add(new LanguageList("#register", "Sie sind nicht Registriert", "You are not Registered"));
		lang.add(new LanguageList("#register_pw", "Bitte geben Sie ein Passwort ein.", "Please enter a password."));
		lang.add(new LanguageList("#register_yes", "Sie wurden Erfolgreich Registriert.", "You have successfully Registered."));
		lang.add(new LanguageList("#register_ready", "Sie sind bereits Registriert.", "Already Registered."));
		
		// Geld Transfer
		lang.add(new LanguageList("#money_transfer_true", "Geld Transfer Erfolgreich.", "Money transfer successfully."));
		lang.add(new LanguageList("#money_notenough", "Du besitzt nicht so viel Geld im Auktionshaus.", "You do not have enough money from AuctionsHouse."));
		lang.add(new LanguageList("#money_notenough2", "Du besitzt nicht so viel Geld bei Economy.", "You do not have enough money from Economy."));
		lang.add(new LanguageList("#economy_notfound", "Economy nicht gefunden. Transfer abgebrochen.", "Economy not found. Transfer aborted."));
		
		// Items
		lang.add(new LanguageList("#items", "Items sind angekommen. Check dein Inventar.", "Items arrived. Check your inventory."));
		lang.add(new LanguageList("#items_buy", "Item(s) wurden erfolgreich gekauft.", "Items purchased successfully."));
		lang.add(new LanguageList("#item_price", "Bitte geben Sie einen Preis ein.", "Please enter a price."));
		lang.add(new LanguageList("#item_regi", "Item wurde Registriert.", "Item has been registered."));
		lang.add(new LanguageList("#item_hand", "Bitte ein Item in die Hand nehmen zum Registrieren.", "Please an item in your hand to register."));
		lang.add(new LanguageList("#item_chest", "Keine Items in der Truhe. Kein Transfer.", "There are no items in the chest. No transfer."));
		
		
		this.language = lang;
	}
	
	public String getLanguage(String Index, String PlayerName)
	{
		int ID = getUserLanguageID(PlayerName);
		int size = this.language.size();
		String Text = "";
		// IDs above 2 fall back to English; 0 or negative IDs match neither branch below, so the
		// result stays empty.
		if( ID > 2 ) ID = 2;
		
		for( int x = 0;x < size;x++)
		{
			if( language.get(x).getIndex().equals(Index) )
			{
				if( ID == 1 ) Text = language.get(x).getGerman();
				if( ID == 2 ) Text = language.get(x).getEnglish();
				break;
			}
		}
		
		// Empty string for an unknown key; e.g. "#post_empty" for a player whose account_language
		// is 1 returns the German text.
		return Text;
	}
	
}
