/*
 * Drives the plugin end to end through StandInServer: each test types lines of a player, a held
 * material, then /label and arguments, and checks the chat lines that sender got, in order. Setup
 * deletes the copied config and loads a fresh plugin, so each test starts from the default config,
 * in which the tests expect an empty shop named market owned by Steve.
 */
package org.brabebex.main;

import static org.bukkit.ChatColor.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.StandInServer;
import org.junit.Before;
import org.junit.Test;

public class CommandExecuterTest {

	/**
	 * Sent before any items, so an empty shop lists only this.
	 */
	private static final String HEADER = GRAY + "===========Item List==========";
	private StandInServer server;

	@Before
	public void load() throws Exception {
		// Forces saveDefaultConfig to copy the default again.
		new File("target/BrabeBex/config.yml").delete();
		// target/classes serves as the plugin jar, so the data folder is target/BrabeBex.
		server = new StandInServer(new File("target/classes"));
	}

	private String last(String line) {
		List<String> received = server.type(line);
		// The last line carries the command's outcome.
		return received.get(received.size() - 1);
	}

	private void add(String... materials) {
		// Each item is added at price 2, so it lists as, e.g., DIAMOND x1 for 2.0.
		for (String material : materials)
			server.type("Steve " + material + " /shop market additem 2");
	}

	@Test
	public void startCopiesConfigAndMakesItsShops() {
		assertTrue(new File("target/BrabeBex/config.yml").exists());
		assertEquals(List.of(HEADER), server.type("Steve AIR /shop market list"));
	}

	@Test
	public void bannerGoesToPlayerOrLog() {
		List<String> log = new ArrayList<>();
		Logger.getLogger("BrabeBex").addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		server.type("console /shop");
		// The console sees the banner in the log rather than in chat.
		assertEquals("| BrabeBex v1.0 |", log.get(1));
		server.type("console /shop market list");
		assertEquals("| BrabeBex v1.0 |", log.get(5));
		List<String> received = server.type("Alex AIR /shop market nothing");
		assertEquals(GRAY + "| BrabeBex v1.0 |", received.get(1));
		assertEquals(GOLD + "Type /shop help for the list of commands.", received.get(4));
	}

	@Test
	public void helpListsCommandsToPlayersOnly() {
		List<String> received = server.type("Alex AIR /shop help");
		// Players get seven lines; the console gets none.
		assertEquals(7, received.size());
		assertEquals(GOLD + "/shop <shopname> toggle " + WHITE + "Opens or closes the shop.", received.get(6));
		assertEquals(List.of(), server.type("console /shop help"));
	}

	@Test
	public void listNumbersItemsFromZeroUnderEitherLabel() {
		add("DIAMOND", "STONE");
		// /hs reaches the same command as /shop through a plugin.yml alias.
		assertEquals(List.of(HEADER, AQUA + "0. DIAMOND x1 for 2.0", AQUA + "1. STONE x1 for 2.0"), server.type("Steve AIR /hs market list"));
	}

	@Test
	public void addItemNamesTheItemAdded() {
		assertEquals(GREEN + "Added DIAMOND x1 for 12.5", last("Steve DIAMOND /shop market additem 12.5"));
	}

	@Test
	public void removeAndRemoveItemTakeThePosition() {
		add("DIAMOND", "STONE", "APPLE");
		// Removing 1 drops STONE, then 0 drops DIAMOND, leaving APPLE at 0.
		assertEquals(GREEN + "Item removed.", last("Steve AIR /shop market remove 1"));
		server.type("Steve AIR /shop market removeitem 0");
		assertEquals(List.of(HEADER, AQUA + "0. APPLE x1 for 2.0"), server.type("Steve AIR /shop market list"));
	}

	@Test
	public void changePriceSetsThatItemsPrice() {
		add("DIAMOND", "STONE");
		assertEquals(GREEN + "Price changed.", last("Steve AIR /shop market changeprice 1 0"));
		assertEquals(AQUA + "1. STONE x1 for 0.0", last("Steve AIR /shop market list"));
	}

	@Test
	public void toggleOpensAndClosesTheShop() {
		add("DIAMOND");
		assertEquals(GREEN + "Shop toggled: " + GREEN + "open", last("Steve AIR /shop market toggle"));
		assertEquals(GREEN + "Shop toggled: " + RED + "closed", last("Steve AIR /shop market toggle"));
	}

	@Test
	public void toggleLeavesAnEmptyShopClosed() {
		// An empty shop is opened, refused and closed within one command.
		assertEquals(List.of(GREEN + "Shop toggled: " + GREEN + "open", RED + "There is nothing in the shop.", GREEN + "Shop toggled: " + RED + "closed"), server.type("Steve AIR /shop market toggle"));
		assertFalse(BrabeBex.getShopManager().getShopByShopname("market").isOpen());
	}

	@Test
	public void refusesUnknownShopsAndOtherPlayers() {
		for (String command : new String[] { "list", "toggle", "additem 1", "remove 0", "changeprice 0 1" }) {
			assertEquals(RED + "There is no shop with that name.", last("Steve DIAMOND /shop nowhere " + command));
			// Name and owner checks come before any argument check: Alex's remove 0 on the empty
			// market gets the owner error, not out of range.
			assertEquals(RED + "You are not the owner of that shop.", last("Alex DIAMOND /shop market " + command));
		}
	}

	@Test
	public void refusesWhatIsNotANumber() {
		add("DIAMOND");
		for (String command : new String[] { "additem abc", "remove x", "changeprice x 1", "changeprice 0 x" })
			assertEquals(RED + "That argument is not a number.", last("Steve DIAMOND /shop market " + command));
	}

	@Test
	public void refusesBadPricesAndPositions() {
		add("DIAMOND");
		// With one item, only position 0 is valid; negative, NaN and infinite prices are refused.
		for (String command : new String[] { "additem -1", "additem NaN", "additem Infinity", "changeprice 0 -1", "remove 1", "remove -1", "changeprice 1 1", "changeprice -1 1" })
			assertEquals(RED + "That argument is out of range.", last("Steve DIAMOND /shop market " + command));
	}

	@Test
	public void addItemRefusesAnEmptyHand() {
		// Holding AIR counts as an empty hand.
		assertEquals(BLUE + "Hold an item in your hand first.", last("Steve AIR /shop market additem 1"));
	}
}
