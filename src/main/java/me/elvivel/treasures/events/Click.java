/*
 * Listens for right-clicks on blocks. A player in edit mode, whose name Command put in creator,
 * spends that mode on the clicked block. The block is added to or removed from the
 * "treasure-blocks" list as "x;y;z;world", and the list is saved. Any other player right-clicking
 * a listed block gets a menu built from the "treasures" section, and their name is mapped to that
 * block in chest. Leave clears their entries in creator and chest on quit.
 */
package me.elvivel.treasures.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.elvivel.treasures.Keys;
import me.elvivel.treasures.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Click implements Listener{
	/**
	 * Holds the names of players in edit mode, added and removed by the edit subcommand.
	 */
	public static ArrayList<String> creator = new ArrayList<String>();
	public static ArrayList<Location> inuse = new ArrayList<Location>();
	public static HashMap<String, Location> chest = new HashMap<String, Location>();
	@SuppressWarnings("deprecation")
	@EventHandler
	public void interact(PlayerInteractEvent e) {
		if(!Main.work) return;
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Player p = e.getPlayer();
			if(creator.contains(p.getName())) {
				e.setCancelled(true);
				// The name is removed before anything else, so even a refused add ends edit mode.
				creator.remove(p.getName());
				List<String> current = Main.getProvidingPlugin(Main.class).getConfig().getStringList("treasure-blocks");
				// A block at 10, 64, -5 in world "world" gives the key "10;64;-5;world". If the
				// key is present this click removes it; if absent, it is added.
				if(!current.contains(e.getClickedBlock().getX()+ ";" +e.getClickedBlock().getY()+ ";" +e.getClickedBlock().getZ()+ ";" + e.getClickedBlock().getWorld().getName())) {
					// Adding is refused once two are stored, while removal is never limited.
					if(current.size() >= 2) {
						p.sendMessage(Main.prefix + "§cYou can't have more than 2 Treasues in this version!");
						return;
					}
					current.add(e.getClickedBlock().getX()+ ";" +e.getClickedBlock().getY()+ ";" +e.getClickedBlock().getZ()+ ";" + e.getClickedBlock().getWorld().getName());
					p.sendMessage(Main.prefix+Main.msgs.getConfig().getString("added-treasure-opener").replaceAll("&", "§"));
				}else {
					current.remove(e.getClickedBlock().getX()+ ";" +e.getClickedBlock().getY()+ ";" +e.getClickedBlock().getZ()+ ";" + e.getClickedBlock().getWorld().getName());
					p.sendMessage(Main.prefix+Main.msgs.getConfig().getString("removed-treasure-opener").replaceAll("&", "§"));
				}
				Main.getProvidingPlugin(Main.class).getConfig().set("treasure-blocks", current);
				Main.getProvidingPlugin(Main.class).saveConfig();
			}else if(containsLoc(e.getClickedBlock().getLocation())){
				e.setCancelled(true);
				// A sneaking player gets no menu when getItemInMainHand returns an item, though
				// the click stays cancelled.
				if(p.isSneaking() && p.getInventory().getItemInMainHand() != null) {
					return;
				}
				Inventory inv = Bukkit.createInventory(p, Main.getProvidingPlugin(Main.class).getConfig().getInt("inventory.row")*9, Main.getProvidingPlugin(Main.class).getConfig().getString("inventory.title"));
				for(String s : Main.getProvidingPlugin(Main.class).getConfig().getConfigurationSection("treasures").getKeys(false)) {
					Material mat = Material.valueOf(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures."+s+".item").split(":")[0]);
					boolean id = false;
					if(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures."+s+".item").contains(":")) id = true;
					ItemStack i = new ItemStack(mat);
					if(id) {
						int data = Integer.valueOf(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures."+s+".item").split(":")[1]);
						i = new ItemStack(mat, 1, (short) data);
					}
					
					ItemMeta m = i.getItemMeta();
					// Unlike Utils.open, names carry Main.prefix and the lore ends with a fixed
					// extra line.
					m.setDisplayName(Main.prefix+Main.getProvidingPlugin(Main.class).getConfig().getString("treasures."+s+".display-name").replaceAll("&", "§"));
					ArrayList<String> lore = new ArrayList<String>();
					String purchasable = Main.getProvidingPlugin(Main.class).getConfig().getString("inventory.canbuy");
					if(Main.econ.getBalance(p) < Main.getProvidingPlugin(Main.class).getConfig().getInt("treasures."+s+".price")) purchasable = Main.getProvidingPlugin(Main.class).getConfig().getString("inventory.cantbuy");
					for(String l : Main.getProvidingPlugin(Main.class).getConfig().getStringList("treasures."+s+".lore")) {
						int amount = 0;
						try {
							amount = Keys.getKey(p.getUniqueId().toString(), s);
						}catch(Exception ex) {
							amount = 0;
						}
						lore.add(l.replaceAll("&", "§").replaceAll("%purchasable%", purchasable.replaceAll("&", "§")).replaceAll("%keys%", ""+amount));
					}
					lore.add("§6This plugin uses §e§lTreasures §7§lLite§6.");
					m.setLore(lore);
					i.setItemMeta(m);
					inv.setItem(Main.getProvidingPlugin(Main.class).getConfig().getInt("treasures."+s+".slot"), i);
				}
				// Stored before the menu opens, replacing any earlier block recorded for this
				// name.
				chest.put(p.getName(), e.getClickedBlock().getLocation());
				p.openInventory(inv);
			}
		}
	}
	@SuppressWarnings("deprecation")
	private boolean containsLoc(Location l) {
		// Block locations hold whole-number coordinates, so comparing them with the parsed ints is
		// exact. The world is compared by reference to Bukkit.getWorld(loc[3]), which yields no
		// match when that world isn't loaded.
		for(String s : Main.getProvidingPlugin(Main.class).getConfig().getStringList("treasure-blocks")) {
			String[] loc = s.split(";");
			if(l.getX() == Integer.parseInt(loc[0]) && l.getY() == Integer.parseInt(loc[1]) && l.getZ() == Integer.parseInt(loc[2]) && l.getWorld() == Bukkit.getWorld(loc[3])) {
				return true;
			}
		}
		return false;
	}
}
