/*
 * Holds fixed English message texts by key and one pending argument for their %s placeholders. A
 * caller sets the argument with addString, then reads a text with parseFirstString, which clears
 * it, so each argument fills one message. The pending value is shared by every caller of the one
 * instance.
 */
package org.brabebex.main;

public class LanguageSupport {

	public enum Languages {
		Command_Main_HelpDescription("Type /shop help for the list of commands."),
		Command_Help_AddItemDescription("Adds the item in your hand at that price."),
		Command_Help_RemoveDescription("Removes the item at that position."),
		Command_Help_ChangePriceDescription("Changes the price of the item at that position."),
		Command_Help_ListDescription("Lists the shop's items with their positions."),
		Command_Help_ToggleDescription("Opens or closes the shop."),
		Command_NoSuchShopWithThatName("There is no shop with that name."),
		Command_YouAreNotTheOwnerOfThatShop("You are not the owner of that shop."),
		Command_ArgumentIsNotANumber("That argument is not a number."),
		Command_ArgumentIsOutOfRange("That argument is out of range."),
		Command_HoldAnItemOnHandFirst("Hold an item in your hand first."),
		Command_AddItemSuccess("Added %s"),
		Command_RemoveItemSuccess("Item removed."),
		Command_ShopToggled("Shop toggled:"),
		Command_ShopState_Open("open"),
		Command_ShopState_Closed("closed"),
		Command_NothingInTheShop("There is nothing in the shop."),
		Command_ChangeItemPriceSuccess("Price changed.");

		private final String text;

		Languages(String text) {
			this.text = text;
		}
	}

	private String string = "";

	public void addString(String string) {
		this.string = string;
	}

	public String parseFirstString(Languages language) {
		// Every %s is replaced: after addString("DIAMOND x1 for 12.5"), Command_AddItemSuccess
		// gives Added DIAMOND x1 for 12.5.
		String text = language.text.replace("%s", string);
		// Clearing keeps an argument from leaking into a later message.
		string = "";
		return text;
	}

}
