/* Stand-in for a Bukkit server: loads one plugin, then types the commands read from standard input, one a line:
 * "<player> <material in hand> /<label> [args]" or "console /<label> [args]". */
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {

	private final JavaPlugin plugin;
	private final Map<String, Command> commands = new HashMap<>();
	private List<String> received;

	public StandInServer(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
		plugin.init(description, new File(jar.getAbsoluteFile().getParentFile(), description.getName()));
		description.getCommands().forEach((name, keys) -> {
			Command command = new Command();
			commands.put(name, command);
			for (Object alias : (List<?>) keys.getOrDefault("aliases", List.of()))
				commands.put((String) alias, command);
		});
		// Only onEnable is called; a Bukkit server calls onLoad before it.
		plugin.onEnable();
	}

	public List<String> type(String line) {
		System.out.println(line.replaceFirst(" (\\S+ )?/", " issued server command: /"));
		String[] words = line.trim().split("\\s+");
		int at = words[0].equals("console") ? 1 : 2;
		received = new ArrayList<>();
		Console sender = at == 1 ? new Console(words[0]) : new Holder(words[0], Material.valueOf(words[1].toUpperCase()));
		String label = words[at].substring(1);
		Command command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return received;
		}
		try {
			plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
		}
		return received;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		StandInServer server = new StandInServer(new File(args[0]));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine();
			if (!line.isBlank())
				server.type(line);
		}
		server.plugin.onDisable();
	}

	private class Console implements CommandSender {

		private final String name;

		Console(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			received.add(message);
			System.out.println(name + ": " + message);
		}

		@Override
		public String getName() {
			return name;
		}
	}

	private class Holder extends Console implements Player {

		private final ItemStack hand;

		Holder(String name, Material material) {
			super(name);
			hand = new ItemStack(material, 1);
		}

		@Override
		public ItemStack getItemInHand() {
			return hand;
		}
	}
}
