/*
 * Holds helpers shared by the plugin: an integer check, inclusive random numbers, an entity NBT
 * write, and a builder for the treasure menu. open mirrors the menu built in Click, but without
 * the prefix on item names and without the extra trailing lore line.
 */
package me.elvivel.treasures;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.server.v1_9_R1.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {
	public static void addNBT(Entity bukkitEntity, String NBT, int value) {
	    net.minecraft.server.v1_9_R1.Entity nmsEntity = ((CraftEntity) bukkitEntity).getHandle();
	    NBTTagCompound tag = new NBTTagCompound();
	    nmsEntity.c(tag);
	    tag.setInt(NBT, value);
	    nmsEntity.f(tag);
	}
	public static int getRandom(int lower, int upper) {
		Random random = new Random();
	    // Both bounds are inclusive: lower 1 and upper 3 give nextInt(3), which is 0..2, plus 1,
	    // so 1..3. If upper is below lower, the bound is zero or negative and nextInt throws.
	    return random.nextInt((upper - lower) + 1) + lower;
	}
	public static void open(Player p) {
		// The size is rows times 9, e.g. an "inventory.row" of 3 gives 27 slots.
		Inventory inv = Bukkit.createInventory(p, Main.getProvidingPlugin(Main.class).getConfig().getInt("inventory.row")*9, Main.getProvidingPlugin(Main.class).getConfig().getString("inventory.title"));
		for(String s : Main.getProvidingPlugin(Main.class).getConfig().getConfigurationSection("treasures").getKeys(false)) {
			// "item" is a Material name with an optional ":data" suffix, e.g. "WOOL:14" gives wool
			// with damage 14. An unknown name makes valueOf throw.
			Material mat = Material.valueOf(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures."+s+".item").split(":")[0]);
			boolean id = false;
			if(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures."+s+".item").contains(":")) id = true;
			ItemStack i = new ItemStack(mat);
			if(id) {
				int data = Integer.valueOf(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures."+s+".item").split(":")[1]);
				i = new ItemStack(mat, 1, (short) data);
			}
			
			ItemMeta m = i.getItemMeta();
			m.setDisplayName(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures."+s+".display-name").replaceAll("&", "§"));
			ArrayList<String> lore = new ArrayList<String>();
			String purchasable = Main.getProvidingPlugin(Main.class).getConfig().getString("inventory.canbuy");
			// A balance below the treasure's "price" swaps the canbuy text for cantbuy.
			if(Main.econ.getBalance(p) < Main.getProvidingPlugin(Main.class).getConfig().getInt("treasures."+s+".price")) purchasable = Main.getProvidingPlugin(Main.class).getConfig().getString("inventory.cantbuy");
			for(String l : Main.getProvidingPlugin(Main.class).getConfig().getStringList("treasures."+s+".lore")) {
				int amount = 0;
				try {
					amount = Main.keys.getConfig().getInt("storgare."+p.getUniqueId()+"."+s);
				}catch(Exception ex) {
					amount = 0;
				}
				// Each lore line has & codes turned into section signs, with %purchasable% and
				// %keys% filled in. A missing key entry reads as 0.
				lore.add(l.replaceAll("&", "§").replaceAll("%purchasable%", purchasable.replaceAll("&", "§")).replaceAll("%keys%", ""+amount));
			}
			m.setLore(lore);
			i.setItemMeta(m);
			inv.setItem(Main.getProvidingPlugin(Main.class).getConfig().getInt("treasures."+s+".slot"), i);
		}
		p.openInventory(inv);
	}
	public static boolean isInt(String s) {
	    try {
	        // Null, blank or out-of-range text all throw NumberFormatException, so each of them
	        // gives false.
	        Integer.parseInt(s);
	        return true;
	    } catch (NumberFormatException nfe) {
	       return false;
	    }
	}
}
