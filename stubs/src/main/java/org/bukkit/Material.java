/* Stand-in for Bukkit's Material: an empty hand and a few items to hold. */
package org.bukkit;

public enum Material {
	AIR, APPLE, DIAMOND, STONE
}
