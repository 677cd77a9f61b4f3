/*
 * Handles /treasures: no arguments prints help, "edit" toggles the sender's name in Click.creator,
 * and "keys" changes a player's stored count through Keys. Each branch checks its own permission
 * and answers with text from the messages config. Every path returns true, so the server never
 * prints its usage line.
 */
package me.elvivel.treasures;

import me.elvivel.treasures.events.Click;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command implements CommandExecutor{
	/**
	 * Read once when the executor is built, so Main must load the messages config before creating
	 * this object, as it does.
	 */
	String noperm = Main.msgs.getConfig().getString("no-permission").replaceAll("&", "§");
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args) {
		if(!Main.work) return true; 
			if(args.length == 0) {
				if(!sender.hasPermission("treasures.help")) { sender.sendMessage(noperm); return true;}
				sendHelp(sender);
			}else if(args[0].equalsIgnoreCase("edit")) {
				if(!(sender instanceof Player)) {
					sender.sendMessage("§cOnly players can use this!");
					return true;
				}
				Player p = (Player) sender;
				if(!p.hasPermission("treasures.edit")) { p.sendMessage(noperm); return true;}
				// Edit mode toggles by player name, and Click also drops the name after one block
				// click, so each toggle-on covers a single click.
				if(Click.creator.contains(p.getName())) {
					p.sendMessage(Main.msgs.getConfig().getString("disabled-edit-mode").replaceAll("&", "§"));
					Click.creator.remove(p.getName());
 				}else {
					p.sendMessage(Main.msgs.getConfig().getString("enabled-edit-mode").replaceAll("&", "§"));
					Click.creator.add(p.getName());
				}
			}else if(args[0].equalsIgnoreCase("keys")) {
				if(!sender.hasPermission("treasures.keys")) { sender.sendMessage(noperm); return true;}
				// Needs all five arguments, e.g. "keys <player> gold add 3"; shorter input is
				// silently ignored.
				if(args.length > 4) {
					@SuppressWarnings("deprecation")
					OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
					if(target == null) {
						sender.sendMessage(Main.msgs.getConfig().getString("not-existing-player").replaceAll("&", "§"));
						return true;
					}
					if(!Utils.isInt(args[4])) {
						sender.sendMessage(Main.msgs.getConfig().getString("not-number").replaceAll("&", "§"));
						return true;
					}
					if(args[3].equalsIgnoreCase("add") || args[3].equalsIgnoreCase("set") || args[3].equalsIgnoreCase("remove")) {
						int amount = Integer.parseInt(args[4]);
						// With "add", a stored count of 2 and an amount of 3 gives 5. "remove"
						// subtracts the same way, and "set" replaces the count. A missing entry
						// reads as 0.
						int keyleft = Keys.getKey(target.getUniqueId().toString(), args[2]);
						if(args[3].equalsIgnoreCase("add")) {
							Keys.setKey(target.getUniqueId().toString(), args[2], keyleft+amount);
						}else if(args[3].equalsIgnoreCase("remove")) {
							Keys.setKey(target.getUniqueId().toString(), args[2], keyleft - amount);
						}else if(args[3].equalsIgnoreCase("set")) {
							Main.keys.getConfig().set("storgare." + target.getUniqueId() + "." + args[2], amount);
							Keys.setKey(target.getUniqueId().toString(), args[2], amount);
						}
						// The reported amount is read back from storage after the change, not
						// taken from the arguments.
						sender.sendMessage(Main.msgs.getConfig().getString("their-key").replaceAll("&", "§")
								.replaceAll("%player%", target.getName())
								.replaceAll("%chest%", args[2])
								.replaceAll("%amount%", Keys.getKey(target.getUniqueId().toString(), args[2])+""));
					}else {
						sender.sendMessage(Main.msgs.getConfig().getString("unknown-modifier").replaceAll("&", "§"));
						return true;
					}
				}
			}
		return true;
	}
	private void sendHelp(CommandSender p) {
		sendHelpMsg(p, "edit", "Clicking on next block will make it a \"Treasure Block\", or remove it.");
		sendHelpMsg(p, "keys <player> <keytype> <set/add/remove> <amount>", "Edits the player's keys amount");
	}
	private void sendHelpMsg(CommandSender p, String arg, String desc) {
		String cmd = "§9§l/treasures§a";
		p.sendMessage(cmd + " " + arg + " > §9" + desc);
	}
}
