/*
 * Handles the "shop" and "hs" chat commands: onCommand picks a handler from the number of
 * arguments and the second argument, and sends the main text for anything it does not recognise.
 * Each shop handler runs the same checks in the same order. It looks the shop up by name through
 * BrabeBex.getShopManager(), requires the sender to be its owner, parses and checks any numeric
 * arguments, and only then changes the shop. All feedback text comes from BrabeBex.getLang(), so a
 * failed check sends one red message and leaves the shop untouched.
 */
package org.brabebex.main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.brabebex.constants.Shop;
import org.brabebex.constants.ShopItem;
import org.brabebex.main.LanguageSupport.Languages;

public class CommandExecuter {

	/**
	 * Used only to read the plugin's full name from its description for the headers of the main
	 * and help texts.
	 */
	private BrabeBex plugin;

	public CommandExecuter(Plugin plugin) {
		// The cast fails with ClassCastException unless the passed plugin is the BrabeBex
		// instance.
		this.plugin = (BrabeBex) plugin;
	}

	/**
	 * Dispatch is on args.length first and then on args[1], so "/shop X list" treats X as the shop
	 * name. A known keyword given the wrong number of arguments, such as "/shop X remove", falls
	 * back to the main text.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		Player player = null;

		if (sender instanceof Player) {
			player = (Player) sender;
		}

		// Labels are compared without regard to case, so "/SHOP" and "/Hs" behave the same as
		// "/shop".
		if (label.equalsIgnoreCase("shop") || label.equalsIgnoreCase("hs")) {

			// The shop-specific commands need a player, so the console gets the main text instead.
			if (player == null && args.length > 1) {
				CommandMain(player);
				return true;
			}

			// "/shop"
			if (args.length == 0) {
				// Main
				CommandMain(player);
			}

			// "/shop X"
			if (args.length == 1) {
				// Main/Help
				if (args[0].equalsIgnoreCase("help")) {
					// From the console this prints nothing, because CommandHelp returns at once
					// when the player is null.
					CommandHelp(player);
				} else {
					CommandMain(player);
				}
			}
			// "/shop <shopName> X"
			if (args.length == 2) {

				String shopName = args[0];

				if (args[1].equalsIgnoreCase("list")) {
					CommandList(shopName, player);
				} else if (args[1].equalsIgnoreCase("toggle")) {
					CommandToggleShopStat(shopName, player);
				} else {
					/* Wrong Arguments */
					// Main/Help
					CommandMain(player);
				}

			}

			if (args.length == 3) {

				String shopName = args[0];

				if (args[1].equalsIgnoreCase("additem")) {
					CommandAddItem(shopName, player, args);
				} else if (args[1].equalsIgnoreCase("remove") || args[1].equalsIgnoreCase("removeitem")) {
					CommandRemove(shopName, player, args);
				} else {
					/* Wrong Arguments */
					// Main/Help
					CommandMain(player);
				}

			}

			if (args.length == 4) {

				String shopName = args[0];

				if (args[1].equalsIgnoreCase("changeprice")) {

					CommandChangePrice(shopName, player, args);

				} else {
					/* Wrong Arguments */
					// Main/Help
					CommandMain(player);
				}

			}

		}

		// Any other label, and any argument count above four, ends here with no message. Returning
		// true on every path stops Bukkit from printing the command's usage text.
		return true;

	}

	/**
	 * A null player means the console. The console gets the header and description through
	 * BrabeBex.logInfo without colours, while a player gets coloured chat lines with a blank line
	 * before the description.
	 */
	private void CommandMain(Player player) {
		if (player == null) {
			BrabeBex.logInfo("=====================================");
			BrabeBex.logInfo("| " + plugin.getDescription().getFullName() + " |");
			BrabeBex.logInfo("=====================================");
			BrabeBex.logInfo(BrabeBex.getLang().parseFirstString(Languages.Command_Main_HelpDescription));
		} else {
			player.sendMessage(ChatColor.GRAY + "=================================");
			player.sendMessage(ChatColor.GRAY + "| " + plugin.getDescription().getFullName() + " |");
			player.sendMessage(ChatColor.GRAY + "=================================");
			player.sendMessage("");
			player.sendMessage(ChatColor.GOLD + BrabeBex.getLang().parseFirstString(Languages.Command_Main_HelpDescription));
		}
	}

	private void CommandHelp(Player player) {

		if (player == null)
			return;

		player.sendMessage(ChatColor.GRAY + "===========" + plugin.getDescription().getFullName() + "==========");
		player.sendMessage("");
		player.sendMessage(ChatColor.GOLD + "/shop <shopname> additem <price> " + ChatColor.WHITE
				+ BrabeBex.getLang().parseFirstString(Languages.Command_Help_AddItemDescription));
		player.sendMessage(ChatColor.GOLD + "/shop <shopname> remove[or removeitem] <pos> " + ChatColor.WHITE
				+ BrabeBex.getLang().parseFirstString(Languages.Command_Help_RemoveDescription));
		player.sendMessage(ChatColor.GOLD + "/shop <shopname> changeprice <pos> <newprice> " + ChatColor.WHITE
				+ BrabeBex.getLang().parseFirstString(Languages.Command_Help_ChangePriceDescription));
		player.sendMessage(ChatColor.GOLD + "/shop <shopname> list " + ChatColor.WHITE
				+ BrabeBex.getLang().parseFirstString(Languages.Command_Help_ListDescription));
		player.sendMessage(ChatColor.GOLD + "/shop <shopname> toggle " + ChatColor.WHITE
				+ BrabeBex.getLang().parseFirstString(Languages.Command_Help_ToggleDescription));
	}

	private void CommandList(String shopName, Player player) {

		Shop shop = BrabeBex.getShopManager().getShopByShopname(shopName);

		// The shop-specific commands all reach here only from a Player: onCommand sends the console
		// the main text instead.
		if (shop == null) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_NoSuchShopWithThatName));
			return;
		}

		if (!(shop.isOwner(player))) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_YouAreNotTheOwnerOfThatShop));
			return;
		}

		player.sendMessage(ChatColor.GRAY + "===========" + "Item List" + "==========");
		// Items are numbered from 0 in the order getAllItems returns them. An empty shop prints
		// only the header line.
		int index = 0;
		for (String mat : shop.getAllItems()) {
			player.sendMessage(ChatColor.AQUA + "" + index + ". " + mat);
			index++;
		}

	}

	private void CommandAddItem(String shopName, Player player, String[] args) {

		Shop shop = BrabeBex.getShopManager().getShopByShopname(shopName);

		if (shop == null) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_NoSuchShopWithThatName));
			return;
		}

		if (!(shop.isOwner(player))) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_YouAreNotTheOwnerOfThatShop));
			return;
		}

		// Price
		Double price = null;
		// Parsing happens only after the shop and ownership checks pass, so a non-owner typing a
		// bad price is told about ownership, not about the number.
		try {
			price = Double.parseDouble(args[2]);
		} catch (NumberFormatException e) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_ArgumentIsNotANumber));
			return;
		}

		if (!isAcceptablePrice(price)) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_ArgumentIsOutOfRange));
			return;
		}

		// An empty hand is reported by Bukkit as an ItemStack of type AIR, which is why the check
		// below compares the type rather than testing for null.
		ItemStack itemInHand = player.getItemInHand();

		if (itemInHand.getType() == Material.AIR) {

			player.sendMessage(ChatColor.BLUE + BrabeBex.getLang().parseFirstString(Languages.Command_HoldAnItemOnHandFirst));

			return;
		}

		// The clone gives the shop its own copy of the stack, so the shop item does not share the
		// stack the player keeps holding.
		ShopItem item = new ShopItem(itemInHand.clone(), price);
		shop.addItem(item);
		BrabeBex.getLang().addString(item.toString());
		player.sendMessage(ChatColor.GREEN + BrabeBex.getLang().parseFirstString(Languages.Command_AddItemSuccess));

	}

	private void CommandRemove(String shopName, Player player, String[] args) {

		Shop shop = BrabeBex.getShopManager().getShopByShopname(shopName);

		if (shop == null) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_NoSuchShopWithThatName));
			return;
		}

		if (!(shop.isOwner(player))) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_YouAreNotTheOwnerOfThatShop));
			return;
		}

		Integer pos = null;
		// Integer.parseInt rejects decimals such as "1.5" and values beyond the int range with
		// NumberFormatException, and both give the not-a-number message.
		try {
			pos = Integer.parseInt(args[2]);
		} catch (NumberFormatException e) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_ArgumentIsNotANumber));
			return;
		}

		// If removeItem throws IndexOutOfBoundsException, the player gets the out-of-range message
		// and the success message is skipped.
		try {
			shop.removeItem(pos);
		} catch (IndexOutOfBoundsException e) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_ArgumentIsOutOfRange));
			return;
		}

		player.sendMessage(ChatColor.GREEN + BrabeBex.getLang().parseFirstString(Languages.Command_RemoveItemSuccess));

	}

	/**
	 * Flips the open state first and reports it. It then undoes an opening when the shop has no
	 * items.
	 */
	private void CommandToggleShopStat(String shopName, Player player) {

		Shop shop = BrabeBex.getShopManager().getShopByShopname(shopName);

		if (shop == null) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_NoSuchShopWithThatName));
			return;
		}

		if (!(shop.isOwner(player))) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_YouAreNotTheOwnerOfThatShop));
			return;
		}

		shop.toggleShopStat();

		player.sendMessage(ChatColor.GREEN + BrabeBex.getLang().parseFirstString(Languages.Command_ShopToggled) + " "
				+ ((shop.isOpen()) ? ChatColor.GREEN + BrabeBex.getLang().parseFirstString(Languages.Command_ShopState_Open) : ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_ShopState_Closed)));

		// Worked case: a closed shop with zero items becomes open after the first toggle, and the
		// player is told "open". The check here closes it again, then says the shop is empty and
		// reports "closed". An open empty shop is simply closed, and the player sees the closed
		// state twice.
		if (shop.getAllItems().size() < 1) {

			if (shop.isOpen()) {
				shop.toggleShopStat();
			}

			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_NothingInTheShop));

			player.sendMessage(ChatColor.GREEN + BrabeBex.getLang().parseFirstString(Languages.Command_ShopToggled) + " "
					+ ((shop.isOpen()) ? ChatColor.GREEN + BrabeBex.getLang().parseFirstString(Languages.Command_ShopState_Open) : ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_ShopState_Closed)));

		}

	}

	private void CommandChangePrice(String shopName, Player player, String[] args) {

		Shop shop = BrabeBex.getShopManager().getShopByShopname(shopName);

		if (shop == null) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_NoSuchShopWithThatName));
			return;
		}

		if (!(shop.isOwner(player))) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_YouAreNotTheOwnerOfThatShop));
			return;
		}

		// Pos
		Integer pos = null;
		// Position is parsed before price, and both failures send the same not-a-number message,
		// so the player is not told which argument was wrong.
		try {
			pos = Integer.parseInt(args[2]);
		} catch (NumberFormatException e) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_ArgumentIsNotANumber));
			return;
		}

		// Price
		Double price = null;
		try {
			price = Double.parseDouble(args[3]);
		} catch (NumberFormatException e) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_ArgumentIsNotANumber));
			return;
		}

		if (!isAcceptablePrice(price)) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_ArgumentIsOutOfRange));
			return;
		}

		// The price is already checked by isAcceptablePrice at this point. Only a position with no
		// matching item can fail here, through IndexOutOfBoundsException.
		try {
			shop.changeItemPrice(pos, price);
		} catch (IndexOutOfBoundsException e) {
			player.sendMessage(ChatColor.RED + BrabeBex.getLang().parseFirstString(Languages.Command_ArgumentIsOutOfRange));
			return;
		}

		player.sendMessage(ChatColor.GREEN + BrabeBex.getLang().parseFirstString(Languages.Command_ChangeItemPriceSuccess));

	}

	/**
	 * Double.parseDouble accepts "NaN", "Infinity" and negative numbers, so all of them reach this
	 * check and are rejected here. Zero is allowed, so "0" adds or sets a free item, while "-0.5"
	 * and "Infinity" both return false.
	 */
	private static boolean isAcceptablePrice(double price) {
		return !Double.isNaN(price) && !Double.isInfinite(price) && price >= 0;
	}

}
