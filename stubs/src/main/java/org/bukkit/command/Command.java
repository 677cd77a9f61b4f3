// Stand-in for a command that a plug-in's plugin.yml declares.
package org.bukkit.command;

public class Command {
	final String name;
	public CommandExecutor executor;

	public Command(String name) {
		this.name = name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
