/*
 * Serves as the plugin entry point. On enable it writes the default config once, loads
 * messages.yml and keys.yml into the shared static fields msgs and keys, registers the three
 * listeners and the command, and looks up Vault's economy and permission services. The keys config
 * is saved every 6000 ticks and again on disable, so key changes made through Keys are written
 * periodically rather than on each edit. Startup ends by enforcing limits of two opener blocks and
 * four treasures.
 */
package me.elvivel.treasures;

import java.io.File;
import java.util.List;

import me.elvivel.treasures.events.Click;
import me.elvivel.treasures.events.Config;
import me.elvivel.treasures.events.InventoryClick;
import me.elvivel.treasures.events.Leave;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	public static me.elvivel.treasures.events.Config msgs;
	public static me.elvivel.treasures.events.Config keys;
	
	
	public static String prefix = "§8[§6T§ereasures§8]";
	public static boolean work = true;
	
	public void onEnable() {
		if(!new File("plugins/Treasures/config.yml").exists()) {
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
		// msgs must be assigned before new Command() below, because Command reads its
		// no-permission text in a field initializer.
		Config msgConfig = new Config("plugins/Treasures", "messages.yml");
		msgConfig.create();
		msgConfig.setDefault("messages.yml");
		msgConfig.getConfig().options().copyDefaults(true);
		msgConfig.saveConfig();
		msgs = msgConfig;
		
		Config keysConfig = new Config("plugins/Treasures", "keys.yml");
		keysConfig.create();
		keysConfig.setDefault("keys.yml");
		if(!keysConfig.exists()) {
			keysConfig.getConfig().options().copyDefaults(true);
			keysConfig.saveConfig();
		}
		keys = keysConfig;
		Bukkit.getPluginManager().registerEvents(new Click(), this);
		Bukkit.getPluginManager().registerEvents(new InventoryClick(), this);
		Bukkit.getPluginManager().registerEvents(new Leave(), this);
		getCommand("treasures").setExecutor(new Command());
		
		setupEconomy();
		setupPermissions();
		
		// 6000 ticks is five minutes at the normal 20 ticks per second. The first save runs after
		// one full delay, not at startup.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getProvidingPlugin(Main.class), new Runnable() {
			@Override
			public void run() {
				keys.saveConfig(); // Saves the keys config every 5 mins 
			}
		}, 6000L, 6000L);
		List<String> c = Main.getProvidingPlugin(Main.class).getConfig().getStringList("treasure-blocks");
		// More than two opener blocks clears the whole list, not just the extras, and saves it.
		if(c.size() > 2) {
			getLogger().info("§cYou can't have more than 2 Treasues Openers in Lite Version!");
			getLogger().info("§cPurchase full version at §aspigotmc.org/resources/t.14178/");
			c.clear();
			getConfig().set("treasure-blocks", c);
			saveConfig();
		}
		// More than four top-level keys under "treasures" disables the plugin and clears work,
		// which makes Command and Click return early from then on.
		if(Main.getProvidingPlugin(Main.class).getConfig().getConfigurationSection("treasures").getKeys(false).size() > 4) {
			getLogger().info("§cYou can't have more than 4 Treasures in Lite Version! ");
			getLogger().info("§cPurchase full version at §aspigotmc.org/resources/t.14178/");
			Bukkit.getServer().getPluginManager().disablePlugin(this);
			work = false;
		}
	}
	public void onDisable() {
		keys.saveConfig();
	}
	public static Permission perm = null;
	public static Economy econ = null;
	private boolean setupPermissions()
	{
	    RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(Permission.class);
	    if (permissionProvider != null) {
	        perm = permissionProvider.getProvider();
	    }
	    return (perm != null);
	}
	private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            econ = economyProvider.getProvider();
        }

        return (econ != null);
    }
}
