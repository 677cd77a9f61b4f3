// Stand-in for the Minecraft server: loads one plug-in by its plugin.yml, runs its ticks and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	static {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
	}

	static class Task {
		final Runnable run;
		final long period;
		long at;

		Task(Runnable run, long at, long period) {
			this.run = run;
			this.at = at;
			this.period = period;
		}
	}

	final PrintStream out;
	final List<Object[]> handlers = new ArrayList<Object[]>();
	final List<Task> tasks = new ArrayList<Task>();
	long ticks;
	public final World world = new World("world");
	public final Map<String, Player> online = new LinkedHashMap<String, Player>();
	public final Map<String, Command> commands = new HashMap<String, Command>();
	public final Economy economy = new Economy();
	public final Permission permission = new Permission();
	public final JavaPlugin plugin;
	public final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			log("[console] " + message);
		}

		public boolean hasPermission(String node) {
			return true;
		}

		public String getName() {
			return "console";
		}
	};

	public static void main(String[] args) throws Exception {
		ClassLoader loader = Server.class.getClassLoader();
		if (args.length > 0) loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, loader);
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		new Server(loader, out).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	public Server(ClassLoader loader, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.server = this;
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		for (String name : yml.getConfigurationSection("commands").getKeys(false)) commands.put(name, new Command());
		plugin = (JavaPlugin) Class.forName(yml.getString("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.name = yml.getString("name");
		log("enabling " + plugin.name);
		plugin.enabled = true;
		plugin.onEnable();
	}

	public void log(String line) {
		out.println(line);
	}

	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) console(line);
		disablePlugin(plugin);
	}

	public void console(String line) {
		String[] w = line.trim().split(" +");
		Player p = w.length > 1 ? online.get(w[1]) : null;
		try {
			if (w[0].equals("join")) {
				p = new Player(w[1]);
				p.world = world;
				p.location = new Location(world, 0.5, 64, 0.5);
				online.put(w[1], p);
				log(w[1] + " joined");
				call(new PlayerJoinEvent(p));
			} else if (w[0].equals("quit")) {
				online.remove(w[1]);
				log(w[1] + " left");
				call(new PlayerQuitEvent(p));
			} else if (w[0].equals("perm")) {
				permission.playerAdd((Player) Bukkit.getOfflinePlayer(w[1]), w[2]);
			} else if (w[0].equals("money")) {
				economy.depositPlayer(Bukkit.getOfflinePlayer(w[1]), Double.parseDouble(w[2]));
			} else if (w[0].equals("block")) {
				block(w, 1).setType(Material.valueOf(w[4]));
			} else if (w[0].equals("click")) {
				p.sneaking = w.length > 5 && w[5].equals("sneak");
				call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(w, 2)));
				p.sneaking = false;
			} else if (w[0].equals("slot")) {
				if (p.open == null) log(w[1] + " has no inventory open");
				else call(new InventoryClickEvent(p, p.open.items[Integer.parseInt(w[2])]));
			} else if (w[0].equals("entity")) {
				Entity target = world.entity(Integer.parseInt(w[2]));
				if (target == null) log("no entity " + w[2]);
				else log(w[1] + " uses " + target + (call(new PlayerInteractAtEntityEvent(p, target)).cancelled ? ": cancelled" : ""));
			} else if (w[0].equals("cmd")) {
				dispatchCommand(w[1].equals("console") ? console : p, line.trim().split(" +", 3)[2]);
			} else if (w[0].equals("wait")) {
				for (int i = Integer.parseInt(w[1]); i > 0; i--) tick();
			} else if (!w[0].isEmpty()) {
				log("unknown console line: " + line);
			}
		} catch (Exception e) {
			log("error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
		}
	}

	Block block(String[] w, int i) {
		return world.getBlockAt(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
	}

	<T extends Event> T call(T event) throws ReflectiveOperationException {
		// Calls every @EventHandler whose parameter accepts the event, in registration order,
		// where Bukkit sorts by priority and honours ignoreCancelled.
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (m.getParameterTypes()[0].isInstance(event)) m.invoke(h[0], event);
		}
		return event;
	}

	void tick() {
		ticks++;
		for (Entity e : new ArrayList<Entity>(world.entities)) e.tick();
		for (Task t : new ArrayList<Task>(tasks)) {
			if (t.at > ticks) continue;
			if (t.period > 0) t.at += t.period;
			else tasks.remove(t);
			try {
				t.run.run();
			} catch (RuntimeException e) {
				log("error: " + e);
			}
		}
	}

	/**
	 * Returns the server itself, where Bukkit returns a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	public Server getServicesManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) handlers.add(new Object[] {listener, m});
		}
	}

	/**
	 * Unlike Bukkit, disabling leaves the plug-in's listeners, tasks and commands registered, so
	 * they still run afterwards.
	 */
	public void disablePlugin(JavaPlugin p) {
		if (!p.enabled) return;
		p.enabled = false;
		log("disabling " + p.name);
		p.onDisable();
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		for (Object s : new Object[] {economy, permission}) {
			if (service.isInstance(s)) return new RegisteredServiceProvider<T>(service.cast(s));
		}
		return null;
	}

	public int scheduleSyncDelayedTask(JavaPlugin p, Runnable run, long delay) {
		return scheduleSyncRepeatingTask(p, run, delay, 0);
	}

	public int scheduleSyncRepeatingTask(JavaPlugin p, Runnable run, long delay, long period) {
		// The id returned is the list size, which can repeat once one-shot tasks are removed,
		// whereas Bukkit's task ids are unique.
		tasks.add(new Task(run, ticks + Math.max(delay, 1), period));
		return tasks.size();
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		log("command " + sender.getName() + ": " + line);
		String[] w = line.split(" +");
		Command cmd = commands.get(w[0].toLowerCase());
		// Nothing here checks the command's plugin.yml permission, and a false result sends no
		// usage message, both of which Bukkit does.
		return cmd != null && cmd.executor.onCommand(sender, cmd, w[0], Arrays.copyOfRange(w, 1, w.length));
	}
}
