/*
 * Builds the shop registry once from a config section mapping each shop name to its owner's name;
 * lookups use the exact name, and unknown names give null.
 */
package org.brabebex.main;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;
import org.brabebex.constants.Shop;

public class ShopManager {

	private Map<String, Shop> shops = new HashMap<>();

	public ShopManager(ConfigurationSection config) {
		for (String shopName : config.getKeys(false)) {
			shops.put(shopName, new Shop(config.getString(shopName)));
		}
	}

	public Shop getShopByShopname(String shopName) {
		return shops.get(shopName);
	}

}
