/*
 * Pairs an item stack with a price; toString renders one DIAMOND at 2.0 as DIAMOND x1 for 2.0.
 */
package org.brabebex.constants;

import org.bukkit.inventory.ItemStack;

public class ShopItem {

	private ItemStack item;
	private double price;

	public ShopItem(ItemStack item, double price) {
		this.item = item;
		this.price = price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	@Override
	public String toString() {
		return item.getType() + " x" + item.getAmount() + " for " + price;
	}

}
