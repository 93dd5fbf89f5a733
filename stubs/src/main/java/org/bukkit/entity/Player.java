/* Stand-in for Bukkit's Player: a sender with an item in hand. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface Player extends CommandSender {

	ItemStack getItemInHand();
}
