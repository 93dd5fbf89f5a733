/* Stand-in for Bukkit's Command: a command that plugin.yml names; BrabeBex reads nothing of it. */
package org.bukkit.command;

public class Command {
}
