/*
 * Plugin entry point that, on enable, writes the default config if absent, then builds the message
 * table, the shop registry from the config's shops section and the command handler. It exposes
 * itself, the table and the registry through static fields, and forwards every command to the
 * handler.
 */
package org.brabebex.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class BrabeBex extends JavaPlugin {

	private static BrabeBex instance;
	private static LanguageSupport lang;
	private static ShopManager shopManager;
	private CommandExecuter commandExecuter;

	@Override
	public void onEnable() {
		instance = this;
		saveDefaultConfig();
		lang = new LanguageSupport();
		shopManager = new ShopManager(getConfig().getConfigurationSection("shops"));
		commandExecuter = new CommandExecuter(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return commandExecuter.onCommand(sender, command, label, args);
	}

	public static void logInfo(String message) {
		// Throws NullPointerException until onEnable has set instance.
		instance.getLogger().info(message);
	}

	public static LanguageSupport getLang() {
		return lang;
	}

	public static ShopManager getShopManager() {
		return shopManager;
	}

}
