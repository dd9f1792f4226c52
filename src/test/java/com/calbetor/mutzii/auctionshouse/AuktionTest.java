/*
 * Runs each job of the plug-in through Console lines on a fresh Server and checks four things:
 * what players were told, the rows in the local MySQL tables (read with query), the economy
 * balances and the inventories. Each test first empties the five tables and then loads the plug-in
 * with Vault's economy, so the exact-row assertions see only that test's rows. Signs are written
 * as pipe-separated lines and used by clicking their block. sellSword and buySword build the
 * common trade. runWithout renames a table away to make the plug-in's database calls fail.
 */
package com.calbetor.mutzii.auctionshouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Console;
import org.bukkit.Server;
import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job of the plug-in as players do it on the stand-in server, against the MariaDB database of config.yml.
 */
public class AuktionTest
{
	private Server server;
	private Console console;

	@Before
	public void start() throws Exception
	{
		// The tables are emptied before the plug-in starts, so leftovers from an earlier test
		// cannot change counts such as "1" or sums such as "30".
		for (String table : new String[] { "accounts", "money", "auktion", "postfach", "lagerhaus" }) query("DELETE FROM " + table);
		start(true);
	}

	private void start(boolean vault) throws Exception
	{
		server = new Server();
		// Vault is enabled before the plug-in loads, so its Economy registration already exists
		// when Auktion.onEnable calls setupEconomy.
		if (vault) server.getPluginManager().enablePlugin(new Vault(), "Vault");
		server.getPluginManager().loadPlugin(new File("target/classes"));
		console = new Console(server);
	}

	private void run(String... lines) throws Exception
	{
		for (String line : lines) console.run(line);
	}

	/** The rows, columns split by " " and rows by "; ". */
	private static String query(String sql) throws Exception
	{
		try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/auktion?user=root&password=");
				Statement statement = db.createStatement())
		{
			// DELETE and RENAME have no result set, so they give null; a SELECT with no rows gives
			// "", which the tests use to assert an empty table.
			if (!statement.execute(sql)) return null;
			ResultSet rs = statement.getResultSet();
			StringBuilder rows = new StringBuilder();
			while (rs.next())
			{
				if (rows.length() > 0) rows.append("; ");
				// A SQL NULL appends as "null". For example, rows (alice, 15) and (bob, 25) give
				// "alice 15; bob 25".
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) rows.append(i > 1 ? " " : "").append(rs.getString(i));
			}
			return rows.toString();
		}
	}

	/** Runs the lines while the table is gone, as when the database fails. */
	private void runWithout(String table, String... lines) throws Exception
	{
		// The fixed name "gone" means only one table can be away at a time. The finally block puts
		// the table back even when a line throws, so the next test finds it.
		query("RENAME TABLE " + table + " TO gone");
		try
		{
			run(lines);
		}
		finally
		{
			query("RENAME TABLE gone TO " + table);
		}
	}

	/** What the player was told since the last check holds the text. */
	private void assertTold(String player, String text)
	{
		String told = server.getPlayer(player).getMessages().toString();
		// Clearing the list makes each check see only the messages since the previous one.
		server.getPlayer(player).getMessages().clear();
		assertTrue(player + " was told " + told, told.contains(text));
	}

	private double economy(String player)
	{
		return server.getServicesManager().getRegistration(Economy.class).getProvider().getBalance(player);
	}

	private int inHand(String player)
	{
		return server.getPlayer(player).getInventory().getItemInHand().getTypeId();
	}

	/** bob sells an enchanted diamond sword for 25; returns the auction id. */
	private String sellSword() throws Exception
	{
		// The held stack is id 276, amount 1, damage 5, data 0, with DAMAGE_ALL at level 3. The
		// sign's four lines are "[Auktion Item]", "Sell", "Item in Hand" and "25". The query gives
		// the single id because the table was emptied in start.
		run("bob /auktion register pw", "hold bob 276 1 5 0 DAMAGE_ALL:3", "sign 0 64 0 [Auktion Item]|Sell|Item in Hand|25", "left bob 0 64 0");
		return query("SELECT AuktionsID FROM auktion");
	}

	/** alice, with 40 in the house, buys bob's sword. */
	private String buySword() throws Exception
	{
		String id = sellSword();
		// alice is made an operator only so she can give herself 40; the buy sign carries the
		// auction id on its third line. After the price of 25 she keeps 15. When this runs a
		// second time, the repeated registrations are refused and setmoney resets her to 40.
		run("alice /auktion register pw", "op alice", "alice /auktion setmoney alice 40", "sign 1 64 0 [Auktion Item]|Buy|" + id, "left alice 1 64 0");
		return id;
	}

	@Test
	public void startConnectsAndFindsTheEconomy()
	{
		Auktion auktion = (Auktion) server.getPluginManager().getPlugin("Auktion");
		assertNotNull(auktion.getMySQL().select("accounts"));
		assertTrue(auktion.getVault().isEconomy());
	}

	@Test
	public void register() throws Exception
	{
		run("bob /auktion register pw443");
		assertTold("bob", "You have successfully Registered.");
		// The password column is compared with the fixed value the plug-in stores for pw443. A new
		// account gets 3, 10 and 2 in the next columns, and the language ID 2 shows as English in
		// the status test.
		assertEquals("00000fe1006c8ce47a15e096f1e3de66 3 10 2", query("SELECT account_pass, account_status, account_auktion, account_language FROM accounts WHERE account_user = 'bob'"));
		assertEquals("0", query("SELECT Money FROM money WHERE User = 'bob'"));

		run("bob /auktion register other");
		assertTold("bob", "Already Registered.");
		// The second registration is refused and leaves one account row.
		assertEquals("1", query("SELECT COUNT(*) FROM accounts"));
	}

	@Test
	public void germanAfterLanguageOne() throws Exception
	{
		// The repeated registration after "language 1" checks that the refusal now comes in
		// German.
		run("bob /auktion register pw", "bob /auktion language 1", "bob /auktion register pw");
		assertTold("bob", "Sie sind bereits Registriert.");
		run("sign 0 64 0 [Auktion Post]|status", "left bob 0 64 0");
		assertTold("bob", "Lang:  ID 1 :: German ::");
	}

	@Test
	public void operatorSetsMoneyAndLimit() throws Exception
	{
		run("bob /auktion register pw", "op alice", "alice /auktion setmoney bob 50", "alice /auktion setlimit bob 2");
		assertEquals("50 2", query("SELECT Money, account_auktion FROM money JOIN accounts ON User = account_user"));
	}

	@Test
	public void depositMovesEconomyMoneyIntoTheHouse() throws Exception
	{
		// The economy starts at 100; depositing 30 leaves 70 there and 30 in the house.
		run("bob /auktion register pw", "balance bob 100", "sign 0 64 0 [Auktion Money]|Deposit|30", "left bob 0 64 0");
		assertTold("bob", "Money transfer successfully.");
		assertEquals(70, economy("bob"), 0);
		assertEquals("30", query("SELECT Money FROM money"));

		// carl never registered, so clicking the same sign leaves his 100 untouched.
		run("balance carl 100", "left carl 0 64 0");
		assertTold("carl", "You are not Registered");
		assertEquals(100, economy("carl"), 0);
	}

	@Test
	public void withdrawMovesHouseMoneyIntoTheEconomy() throws Exception
	{
		// The house holds 50; withdrawing 20 gives the economy 20 (from 0) and leaves 30.
		run("bob /auktion register pw", "op bob", "bob /auktion setmoney bob 50", "sign 0 64 0 [Auktion Money]|withdraw|20", "left bob 0 64 0");
		assertEquals(20, economy("bob"), 0);
		assertEquals("30", query("SELECT Money FROM money"));
	}

	@Test
	public void sellTakesTheItemInHand() throws Exception
	{
		String id = sellSword();
		assertTold("bob", "Item has been registered.");
		assertEquals(id + " bob 276 1 25 0 DAMAGE_ALL 3 5", query("SELECT * FROM auktion"));
		assertEquals(0, inHand("bob"));
	}

	@Test
	public void rightClickShowsTheAuction() throws Exception
	{
		// The sign goes up before alice registers; a right click only shows the auction's details
		// and buys nothing.
		run("sign 1 64 0 [Auktion Item]|Buy|" + sellSword(), "alice /auktion register pw", "right alice 1 64 0");
		assertTold("alice", "Seller:  bob, Item: 276, Stack: 1, Cost: 25, Enchantment:  Yes , Name: Diamond Sword");
	}

	@Test
	public void buyPaysTheSellerAndFillsThePostBox() throws Exception
	{
		String id = buySword();
		assertTold("alice", "Items purchased successfully.");
		// alice pays 25 of her 40, and bob's house money rises from 0 to 25.
		assertEquals("alice 15; bob 25", query("SELECT User, Money FROM money ORDER BY User"));
		assertEquals(id + " alice 276 DAMAGE_ALL 3", query("SELECT AuktionsID, User, ItemID, EnchString, EnchInt FROM postfach"));
		assertEquals("", query("SELECT * FROM auktion"));
	}

	@Test
	public void postWithdrawHandsOverTheItems() throws Exception
	{
		buySword();
		run("sign 2 64 0 [Auktion Post]|withdraw", "left alice 2 64 0");
		assertTold("alice", "Items arrived. Check your inventory.");
		// Only the first slot is compared; it holds the sword with damage 5 and its enchantment
		// kept.
		assertEquals("[276:5:0 x1 {DAMAGE_ALL=3}]", Arrays.toString(Arrays.copyOf(server.getPlayer("alice").getInventory().getContents(), 1)));
		assertEquals("", query("SELECT * FROM postfach"));

		// Slots after the first sword are filled with stacks of id 1, so the next sword cannot
		// enter the inventory and must show up among the world's dropped items.
		for (int i = 1; i < 36; i++) server.getPlayer("alice").getInventory().addItem(new ItemStack(1, 64, (short) 0, (byte) 0));
		buySword();
		run("left alice 2 64 0");
		assertEquals("[276:5:0 x1 {DAMAGE_ALL=3}]", server.getWorld("world").getDroppedItems().toString());
	}

	@Test
	public void statusCountsAuctionsAndMoney() throws Exception
	{
		sellSword();
		run("sign 1 64 0 [Auktion Post]|status", "left bob 1 64 0");
		// Money is 0.0 because bob never deposited; ID 2 is the language a new account gets.
		assertTold("bob", "Auctions:  1 Items, Post Box:  0 Items  , Money:  0.0 , Lang:  ID 2 :: English ::");
	}

	@Test
	public void storeTheItemInHand() throws Exception
	{
		run("bob /auktion register pw", "hold bob 1 64", "sign 0 64 0 [Auktion Lager]|Deposit|Item in Hand", "left bob 0 64 0");
		assertEquals("bob 1 64 0", query("SELECT User, ItemID, ItemStack, ItemPrice FROM lagerhaus"));
		assertEquals(0, inHand("bob"));

		run("hold bob 276 1 0 0 DAMAGE_ALL:3");
		// With lagerhaus gone the store fails, and the sword stays in bob's hand.
		runWithout("lagerhaus", "left bob 0 64 0");
		assertEquals(276, inHand("bob"));
	}

	@Test
	public void closingAChestStoresItsItemsForTheSignsUser() throws Exception
	{
		// The chest holds id 4 ×32 and id 35 ×2 with data 14. The sign one block above names bob,
		// so alice's closing stores the items for bob. The data byte 14 ends up in ItemBytes.
		run("bob /auktion register pw", "chest 0 64 0 4:32 35:2:0:14", "sign 0 65 0 [Auktion Lager]|deposit|bob", "close alice 0 64 0");
		assertTold("alice", "There were 2 Items stored in bob");
		assertEquals("bob 4 32 0; bob 35 2 14", query("SELECT User, ItemID, ItemStack, ItemBytes FROM lagerhaus ORDER BY ItemID"));
		assertEquals("[]", Arrays.toString(chestContents()));

		// A "chest" line with no items places a new, empty chest over the old one.
		run("chest 0 64 0", "hold alice 276 1 0 0 DAMAGE_ALL:3");
		ItemStack sword = server.getPlayer("alice").getInventory().getItemInHand();
		chest().getBlockInventory().addItem(sword);
		runWithout("lagerhaus", "close alice 0 64 0");
		// When storing fails the sword must stay in the chest; the two are compared through their
		// text.
		assertEquals("[" + sword + "]", Arrays.toString(chestContents()));
	}

	private Chest chest()
	{
		return (Chest) server.getWorld("world").getBlockAt(0, 64, 0).getState();
	}

	private Object[] chestContents()
	{
		// Empty slots are null and are filtered out, so an emptied chest prints as [].
		return Arrays.stream(chest().getBlockInventory().getContents()).filter(item -> item != null).toArray();
	}

	@Test
	public void commandErrors() throws Exception
	{
		run("bob /auktion register");
		assertTold("bob", "Please enter a password.");
		// Without a password no account row is written.
		assertEquals("", query("SELECT * FROM accounts"));

		run("bob /auktion unknown");
		assertTold("bob", "Invalid Command.");
		// The same reply is expected while the accounts table is missing.
		runWithout("accounts", "bob /auktion unknown");
		assertTold("bob", "Invalid Command.");

		// bob is no operator, so setmoney falls to the invalid-command reply and his money stays
		// 0.
		run("bob /auktion register pw", "bob /auktion setmoney bob 500");
		assertTold("bob", "Invalid Command.");
		assertEquals("0", query("SELECT Money FROM money"));
	}

	@Test
	public void notEnoughMoneyOnEitherSide() throws Exception
	{
		// The economy holds 10, which is too little for a deposit of 30. The house holds 0, which
		// is too little for a withdrawal of 30, so both balances stay as they were.
		run("bob /auktion register pw", "balance bob 10", "sign 0 64 0 [Auktion Money]|Deposit|30", "left bob 0 64 0");
		assertTold("bob", "You do not have enough money from Economy.");
		run("sign 1 64 0 [Auktion Money]|withdraw|30", "left bob 1 64 0");
		assertTold("bob", "You do not have enough money from AuctionsHouse.");
		assertEquals(10, economy("bob"), 0);
		assertEquals("0", query("SELECT Money FROM money"));
	}

	@Test
	public void noEconomy() throws Exception
	{
		// This replaces the server from start() with one that has no Economy registered.
		start(false);
		run("bob /auktion register pw", "sign 0 64 0 [Auktion Money]|Deposit|30", "left bob 0 64 0");
		assertTold("bob", "Economy not found. Transfer aborted.");
	}

	@Test
	public void sellErrors() throws Exception
	{
		run("hold carl 1 1", "sign 0 64 0 [Auktion Item]|Sell|Item in Hand|5", "left carl 0 64 0");
		assertTold("carl", "You are not Registered");
		// The unregistered seller keeps the item in hand.
		assertEquals(1, inHand("carl"));

		// bob clicks the same sign with an empty hand.
		run("bob /auktion register pw", "left bob 0 64 0");
		assertTold("bob", "Please an item in your hand to register.");

		run("hold bob 4 1", "sign 1 64 0 [Auktion Item]|Sell|Item in Hand|-5", "left bob 1 64 0");
		assertTold("bob", "Please enter a price.");
		assertEquals(4, inHand("bob"));

		// With a limit of 1, the first sale (id 1) goes through and the second (id 4) is refused,
		// leaving the single id 1 row.
		run("op bob", "bob /auktion setlimit bob 1", "hold bob 1 1", "left bob 0 64 0", "hold bob 4 1", "left bob 0 64 0");
		assertTold("bob", "Your auction limit is reached.");
		assertEquals("1", query("SELECT ItemID FROM auktion"));
	}

	@Test
	public void buyErrors() throws Exception
	{
		String id = sellSword();
		// alice has no house money; the auction row stays and nothing reaches the post box.
		run("alice /auktion register pw", "sign 1 64 0 [Auktion Item]|Buy|" + id, "left alice 1 64 0");
		assertTold("alice", "You do not have enough money from AuctionsHouse.");
		assertEquals(id, query("SELECT AuktionsID FROM auktion"));
		assertEquals("", query("SELECT * FROM postfach"));

		// 999 stands on the sign as an id with no auction row.
		run("sign 2 64 0 [Auktion Item]|Buy|999", "left alice 2 64 0");
		assertTold("alice", "The Auction ID no longer exists.");
	}

	@Test
	public void emptyPostBox() throws Exception
	{
		run("bob /auktion register pw", "sign 0 64 0 [Auktion Post]|withdraw", "left bob 0 64 0");
		assertTold("bob", "Your mailbox is empty.");
	}

	@Test
	public void chestErrors() throws Exception
	{
		// The chest is placed with no items, so nothing is stored.
		run("bob /auktion register pw", "chest 0 64 0", "sign 0 65 0 [Auktion Lager]|deposit|bob", "close alice 0 64 0");
		assertTold("alice", "There are no items in the chest. No transfer.");

		run("chest 0 64 0 4:1", "sign 0 65 0 [Auktion Lager]|deposit|carl", "close alice 0 64 0");
		assertTold("alice", "User carl not registered.");
		// The owner named on the sign, carl, never registered, so the one item stays in the chest.
		assertEquals(1, chestContents().length);
	}
}
