/*
 * Keeps one shop's owner name, its items in list order and an open flag that starts false. Items
 * are addressed by list index from 0, and an index outside the list makes removeItem and
 * changeItemPrice throw IndexOutOfBoundsException.
 */
package org.brabebex.constants;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Player;

public class Shop {

	private String owner;
	private List<ShopItem> items = new ArrayList<>();
	private boolean open = false;

	public Shop(String owner) {
		this.owner = owner;
	}

	public boolean isOwner(Player player) {
		return owner.equals(player.getName());
	}

	public List<String> getAllItems() {
		List<String> texts = new ArrayList<>();
		for (ShopItem item : items) {
			texts.add(item.toString());
		}
		return texts;
	}

	public void addItem(ShopItem item) {
		items.add(item);
	}

	public void removeItem(int pos) {
		// Later items shift down one index.
		items.remove(pos);
	}

	public void changeItemPrice(int pos, double price) {
		items.get(pos).setPrice(price);
	}

	public void toggleShopStat() {
		open = !open;
	}

	public boolean isOpen() {
		return open;
	}

}
