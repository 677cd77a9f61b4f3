/*
 * Runs the treasure-opening flow once a player picks a treasure in the configured menu. It checks
 * whether the block is busy, then takes payment or a key, or sells one key. It then plays one of
 * three timed animations above the block and finally draws a reward. The block location comes from
 * Click.chest and is locked in Click.inuse until callItem frees it. Rarity and reward are picked
 * by weight and type from the "treasures" and "loots" config sections, and every delay is in
 * server ticks, so 20 ticks is one second.
 */
package me.elvivel.treasures.events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import me.elvivel.treasures.InstantFirework;
import me.elvivel.treasures.Keys;
import me.elvivel.treasures.Main;
import me.elvivel.treasures.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Chest;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import particleeffect.ParticleEffect;

public class InventoryClick implements Listener {
	/**
	 * Reacts only to clicks on a named item in the inventory whose title equals inventory.title,
	 * ignoring case. Every such click is cancelled so the menu items cannot be taken, and only
	 * names that getChest maps to a treasure go on to the payment and animation steps.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void click(InventoryClickEvent e) {
		// The handler does nothing while Main.work is false.
		if(!Main.work) return;
		if(e.getCurrentItem() != null) {
			if(e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getItemMeta().hasDisplayName()) {
				if(e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase(Main.getProvidingPlugin(Main.class).getConfig().getString("inventory.title"))) {
					e.setCancelled(true);
					final Player p = (Player) e.getWhoClicked();
					if(getChest(e.getCurrentItem()) != null) {
						// Click.chest maps each player name to the block the menu was opened from;
						// this entry is removed at the end of the handler, while the scheduled
						// tasks keep using the captured l.
						Location l = Click.chest.get(p.getName());
						// isInUse compares coordinates, so a block still listed in Click.inuse
						// (locked until 100 ticks after its reward) cannot be opened twice at
						// once.
						if(isInUse(new Location(l.getWorld(), l.getX(), l.getY(), l.getZ()))) {
							p.sendMessage(Main.prefix + Main.msgs.getConfig().getString("already-in-use").replaceAll("&", "§"));
							return;
						}
						// use-key counts only when it is the text "true" in any case; any other
						// value or a missing key falls to the pay-per-open branch below.
						if(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + getChest(e.getCurrentItem()) + ".use-key") != null && Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + getChest(e.getCurrentItem()) + ".use-key").equalsIgnoreCase("true")) {
							// With no key left, every path in this block returns, so the opening
							// only goes on further down when the player holds at least one key.
							if(Keys.getKey(p.getUniqueId().toString(), getChest(e.getCurrentItem())) <= 0) {
								// Only the exact value "false" blocks buying; a missing
								// purchaseable-key means the key can be bought.
								if(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + getChest(e.getCurrentItem()) + ".purchaseable-key") != null && Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + getChest(e.getCurrentItem()) + ".purchaseable-key").equalsIgnoreCase("false")) {
									p.sendMessage(Main.prefix + Main.msgs.getConfig().getString("not-purchaseable-key").replaceAll("&", "§"));
									p.playSound(p.getLocation(), Sound.valueOf(Main.msgs.getConfig().getString("not-enough-money-sound")), 1, 1);
									return;
								} else {
									// Buying needs a balance of at least price, for example 500
									// with a price of 500; the sale adds one key, reopens the menu
									// and stops without opening the treasure.
									if(!(Main.econ.getBalance(p) >= Main.getProvidingPlugin(Main.class).getConfig().getInt("treasures." + getChest(e.getCurrentItem()) + ".price"))) {
										p.sendMessage(Main.prefix + Main.msgs.getConfig().getString("not-enough-money").replaceAll("&", "§"));
										p.playSound(p.getLocation(), Sound.valueOf(Main.msgs.getConfig().getString("not-enough-money-sound")), 1, 1);
										return;
									}
									Keys.addKey(p.getUniqueId().toString(), getChest(e.getCurrentItem()), 1);
									p.sendMessage(Main.prefix + Main.msgs.getConfig().getString("purchased-key").replaceAll("&", "§"));
									p.playSound(p.getLocation(), Sound.valueOf(Main.msgs.getConfig().getString("purchased-key-sound")), 1, 1);
									Utils.open(p);
									Main.econ.withdrawPlayer(p, Main.getProvidingPlugin(Main.class).getConfig().getInt("treasures." + getChest(e.getCurrentItem()) + ".price"));
									return;
								}
							}
						} else {
							// Without keys, each opening costs price and the check must pass
							// before anything is withdrawn.
							if(!(Main.econ.getBalance(p) >= Main.getProvidingPlugin(Main.class).getConfig().getInt("treasures." + getChest(e.getCurrentItem()) + ".price"))) {
								p.sendMessage(Main.prefix + Main.msgs.getConfig().getString("not-enough-money").replaceAll("&", "§"));
								p.playSound(p.getLocation(), Sound.valueOf(Main.msgs.getConfig().getString("not-enough-money-sound")), 1, 1);
								return;
							}
							Main.econ.withdrawPlayer(p, Main.getProvidingPlugin(Main.class).getConfig().getInt("treasures." + getChest(e.getCurrentItem()) + ".price"));
						}
						// Reached only with one or more keys in use-key mode, so one key is spent
						// per opening.
						if(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + getChest(e.getCurrentItem()) + ".use-key") != null && Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + getChest(e.getCurrentItem()) + ".use-key").equalsIgnoreCase("true")) {
							Keys.addKey(p.getUniqueId().toString(), getChest(e.getCurrentItem()), -1);
						}
						if(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + getChest(e.getCurrentItem()) + ".open-broadcast") != null && Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + getChest(e.getCurrentItem()) + ".open-broadcast").equalsIgnoreCase("true")) {
							for(Player pl : Bukkit.getOnlinePlayers()) {
								// Sent to every online player, with & colour codes and %player%
								// replaced by the opener's name.
								pl.sendMessage(Main.prefix + Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + getChest(e.getCurrentItem()) + ".open-message").replaceAll("&", "§").replaceAll("%player%", p.getName()));
							}
						}
						// Locks this exact Location object; callItem removes the same object
						// later, so removal matches it.
						Click.inuse.add(l);
						p.closeInventory();
						if(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + getChest(e.getCurrentItem()) + ".opening-effect") != null && Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + getChest(e.getCurrentItem()) + ".opening-effect").equalsIgnoreCase("FIREWORK")) {
							// loc starts 30 blocks above the block centre and is shared by all
							// firework tasks, each of which lowers it by one.
							final Location loc = new Location(l.getWorld(), l.getX() + 0.5, l.getY() + 30, l.getZ() + 0.5);
							List<Color> colors = Arrays.asList(Color.AQUA, Color.BLUE, Color.GREEN, Color.LIME, Color.ORANGE, Color.PURPLE, Color.RED, Color.YELLOW);
							// One random colour is used for all 30 bursts.
							final Color result = colors.get(new Random().nextInt(colors.size()));
							// Bursts fire at ticks 0, 2, ... 58, so they walk down from y+30 to
							// y+1 over about three seconds.
							for(int i = 0; i < 30; i++) {
								final int num = i;
								Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getProvidingPlugin(Main.class), new Runnable() {
									public void run() {
										FireworkEffect.Type t = FireworkEffect.Type.BALL;
										// Only the last burst (num 29), the one just above the
										// block, is a large ball.
										if(num >= 29) t = FireworkEffect.Type.BALL_LARGE;
										new InstantFirework(FireworkEffect.builder().withColor(result).with(t).build(), loc);
										loc.add(0, -1, 0);
									}
								}, i * 2);
							}
							// Reveals the reward at tick 60, two ticks after the last burst.
							Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getProvidingPlugin(Main.class), new Runnable() {
								public void run() {
									// The display item gets the largest pickup delay, no velocity
									// and a teleport back to the block top, so it hangs in place
									// and cannot be picked up; callItem later swaps its stack and
									// name.
									final Item i = p.getWorld().dropItem(new Location(l.getWorld(), l.getX() + 0.5, l.getY() + 1, l.getZ() + 0.5), new ItemStack(Material.ACACIA_DOOR));
									i.setPickupDelay(Integer.MAX_VALUE);
									i.setItemStack(new ItemStack(Material.DIRT));
									i.setCustomName("§c???");
									i.setCustomNameVisible(true);
									i.setVelocity(new Vector(0, 0, 0));
									i.teleport(new Location(l.getWorld(), l.getX() + 0.5, l.getY() + 1, l.getZ() + 0.5));
									// Builds a weighted list: each rarity is added chance times,
									// so chances 70 and 30 give a list of 100 where the second is
									// drawn 30 times in 100.
									ArrayList<String> rarity = new ArrayList<String>();
									for(String str : Main.getProvidingPlugin(Main.class).getConfig().getConfigurationSection("treasures."+ getChest(e.getCurrentItem()) + ".rarities").getKeys(false)) {
										for(int in = 0; in < Main.getProvidingPlugin(Main.class).getConfig().getInt("treasures." + getChest(e.getCurrentItem()) + ".rarities." + str + ".chance"); in++) {
											rarity.add(str);
										}
									}				
									Random rand = new Random();
									// The rarities need at least one positive chance; nextInt
									// throws IllegalArgumentException on an empty list.
									int result = rand.nextInt(rarity.size());
									String rar = rarity.get(result);
									callItem(i, rar, p, l);
									if(l.getBlock().getType() == Material.CHEST || l.getBlock().getType() == Material.TRAPPED_CHEST) {
										// Opens the lid for every player; callItem's cleanup
										// closes it again.
										playChestAction(((Chest) l.getBlock().getState()), true);
									}
								}
							}, 60L);
						} else if(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + getChest(e.getCurrentItem()) + ".opening-effect") != null && Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + getChest(e.getCurrentItem()) + ".opening-effect").equalsIgnoreCase("HOVER_BLOCK")) {
							// A small invisible armor stand without gravity starts half a block
							// below the block top and wears the chosen block as its helmet.
							final ArmorStand a = l.getWorld().spawn(new Location(l.getWorld(), l.getX() + 0.5, l.getY() - 0.5, l.getZ() + 0.5), ArmorStand.class);
							a.setSmall(true);
							a.setVisible(false);
							// In this mode opening-particle is read as a Material name, while the
							// bat mode below reads the same key as a ParticleEffect name.
							a.setHelmet(new ItemStack(Material.valueOf(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + getChest(e.getCurrentItem()) + ".opening-particle"))));
							a.setGravity(false);
							// The name "Treasures" is what the entity-click handler at the end
							// checks to block interaction with this stand.
							a.setCustomName("Treasures");
							// Twenty steps three ticks apart (ticks 0 to 57) raise the stand by
							// 0.1 each, two blocks in all, with a drip, lava particle and a high
							// harp note each time.
							for(int i = 0; i < 20; i++) {
								Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getProvidingPlugin(Main.class), new Runnable() {
									public void run() {
										a.teleport(a.getLocation().add(0, 0.1, 0));
										a.getWorld().spawnParticle(Particle.DRIP_LAVA, a.getLocation().add(0.5, 0.5, 0.5), 10, 0, 0, 0);
										a.getWorld().playSound(a.getLocation(), Sound.BLOCK_NOTE_HARP, 1, 2);
									}
								}, i * 3);
							}
							// Tripwire clicks with pitch 0, 1 and 2 play at ticks 70, 80 and 90;
							// at tick 100 the stand is removed and the reward appears.
							Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getProvidingPlugin(Main.class), new Runnable() {
								public void run() {
									a.getWorld().playSound(a.getLocation(), Sound.BLOCK_TRIPWIRE_CLICK_ON, 1, 0);
									Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getProvidingPlugin(Main.class), new Runnable() {
										public void run() {
											a.getWorld().playSound(a.getLocation(), Sound.BLOCK_TRIPWIRE_CLICK_ON, 1, 1);
											Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getProvidingPlugin(Main.class), new Runnable() {
												public void run() {
													a.getWorld().playSound(a.getLocation(), Sound.BLOCK_TRIPWIRE_CLICK_ON, 1, 2);
													Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getProvidingPlugin(Main.class), new Runnable() {
														public void run() {
															a.remove();
															// The result effect is placed at the block top;
															// spawnResultEffect adds its own offset on top of
															// this.
															spawnResultEffect(new Location(l.getWorld(), l.getX() + 0.5, l.getY() + 1, l.getZ() + 0.5), getChest(e.getCurrentItem()));
															final Item i = p.getWorld().dropItem(a.getLocation(), new ItemStack(Material.ACACIA_DOOR));
															i.setPickupDelay(Integer.MAX_VALUE);
															i.setItemStack(new ItemStack(Material.DIRT));
															i.setCustomName("§c???");
															i.setCustomNameVisible(true);
															i.setVelocity(new Vector(0, 0, 0));
															i.teleport(new Location(l.getWorld(), l.getX() + 0.5, l.getY() + 1, l.getZ() + 0.5));
															ArrayList<String> rarity = new ArrayList<String>();
															for(String str : Main.getProvidingPlugin(Main.class).getConfig().getConfigurationSection("treasures."+ getChest(e.getCurrentItem()) + ".rarities").getKeys(false)) {
																for(int in = 0; in < Main.getProvidingPlugin(Main.class).getConfig().getInt("treasures." + getChest(e.getCurrentItem()) + ".rarities." + str + ".chance"); in++) {
																	rarity.add(str);
																}
															}				
															Random rand = new Random();
															int result = rand.nextInt(rarity.size());
															String rar = rarity.get(result);
															callItem(i, rar, p, l);
															if(l.getBlock().getType() == Material.CHEST || l.getBlock().getType() == Material.TRAPPED_CHEST) {
																playChestAction(((Chest) l.getBlock().getState()), true);
															}
														}
													}, 10L);
												}
											}, 10L);
										}
									}, 10L);
								}
							}, 70L);
						} else {
							// The loop runs from 0 through the configured amount inclusive, so an
							// amount of 3 spawns 4 bats.
							for(int i = 0; i <= Main.getProvidingPlugin(Main.class).getConfig().getInt("opening-effect-line-amount"); i++) {		
								Bat b = p.getWorld().spawn(new Location(l.getWorld(), l.getX() + 0.5, l.getY() + 1.0, l.getZ() + 0.5), Bat.class);
								b.getWorld().playSound(b.getLocation(), Sound.ENTITY_BAT_LOOP, 1, 1);
								Utils.addNBT(b, "Silent", 1);
								// Invisibility for 10000 ticks with amplifier 1000 outlasts the
								// bats, which are removed after 80 ticks anyway.
								b.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000, 1000));
								// Starts each bat's particle trail, which repeats until the bat is
								// removed.
								particleEffect(b, getChest(e.getCurrentItem()));
								Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getProvidingPlugin(Main.class), new Runnable() {
									public void run() {
										b.remove();						
									}
								}, 80L);
							}
							// Reveals the reward at tick 95, fifteen ticks after the bats are
							// gone.
							Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getProvidingPlugin(Main.class), new Runnable() {
								public void run() {
									spawnResultEffect(new Location(l.getWorld(), l.getX() + 0.5, l.getY() + 1, l.getZ() + 0.5), getChest(e.getCurrentItem()));
									final Item i = p.getWorld().dropItem(new Location(l.getWorld(), l.getX() + 0.5, l.getY() + 1, l.getZ() + 0.5), new ItemStack(Material.ACACIA_DOOR));
									// If callItem throws before setting the name (for example an
									// unknown material or sound in the config), the placeholder
									// name is still there ten ticks later and is replaced with a
									// config error label.
									Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getProvidingPlugin(Main.class), new Runnable() {
										public void run() {
											if(i.getCustomName().equalsIgnoreCase("§c???§f")) {
												i.setCustomName("§cError: Invalid sound/item. Check config!");
											}
										}
									}, 10L);
									i.setPickupDelay(Integer.MAX_VALUE);
									i.setItemStack(new ItemStack(Material.BARRIER));
									// This exact placeholder text is what the check above compares
									// against.
									i.setCustomName("§c???§f");
									i.setCustomNameVisible(true);
									i.setVelocity(new Vector(0, 0, 0));
									i.teleport(new Location(l.getWorld(), l.getX() + 0.5, l.getY() + 1, l.getZ() + 0.5));
									ArrayList<String> rarity = new ArrayList<String>();
									for(String str : Main.getProvidingPlugin(Main.class).getConfig().getConfigurationSection("treasures."+ getChest(e.getCurrentItem()) + ".rarities").getKeys(false)) {
										for(int in = 0; in < Main.getProvidingPlugin(Main.class).getConfig().getInt("treasures." + getChest(e.getCurrentItem()) + ".rarities." + str + ".chance"); in++) {
											rarity.add(str);
										}
									}				
									Random rand = new Random();
									int result = rand.nextInt(rarity.size());
									String rar = rarity.get(result);
									callItem(i, rar, p, l);
									// Velocity is cleared again after callItem has swapped the
									// stack.
									i.setVelocity(new Vector(0, 0, 0));
									if(l.getBlock().getType() == Material.CHEST || l.getBlock().getType() == Material.TRAPPED_CHEST) {
										playChestAction(((Chest) l.getBlock().getState()), true);
									}
								}
							}, 95L);
						}	
						// The menu link is dropped at once; the lock in Click.inuse stays until
						// the reward cleanup.
						Click.chest.remove(p.getName());
					}
				}
			}
		}
	}
	/**
	 * Returns the treasure key whose display-name, with & turned into §, matches the clicked
	 * item's name without the Main.prefix that the block menu adds, ignoring case; returns null
	 * when none matches.
	 */
	private String getChest(ItemStack i) {
		for(String s : Main.getProvidingPlugin(Main.class).getConfig().getConfigurationSection("treasures").getKeys(false)) {
			if(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + s + ".display-name").replaceAll("&", "§").equalsIgnoreCase(i.getItemMeta().getDisplayName().replace(Main.prefix, ""))) {
				return s;
			}
		}
		return null;
	}
	/**
	 * Shows one opening-particle particle at the bat (visible within 16 blocks), then schedules
	 * itself again every particle-play-in-every-tick ticks. It stops once the bat is no longer
	 * valid, which the 80-tick removal ensures.
	 */
	private void particleEffect(final Bat b, final String chest) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getProvidingPlugin(Main.class), new Runnable() {
			public void run() {
				if(b.isValid()) {
					ParticleEffect.valueOf(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + chest + ".opening-particle")).display(0, 0, 0, 0, 1, b.getLocation(), 16);
					particleEffect(b, chest);
				}
			}
		}, Main.getProvidingPlugin(Main.class).getConfig().getInt("particle-play-in-every-tick"));
	}
	/**
	 * Matches by the same world object and equal x, y and z rather than Location equality. A
	 * NullPointerException during the scan counts as not in use.
	 */
	private boolean isInUse(Location l) {
		try {
			for(Location loc : Click.inuse) {
				if(loc.getWorld() == l.getWorld() && loc.getX() == l.getX() &&loc.getY() == l.getY() && loc.getZ() == l.getZ()) {
					return true;
				}
			}
		} catch(NullPointerException e) {
		}
		return false;
	}
	/**
	 * Draws one reward from loots.<rarity>, gives it according to reward-type and shows it on the
	 * display item. It then sends the rarity's broadcast and sound, and schedules cleanup. The
	 * name and stack are set before the reward is granted, so a failure in granting still leaves
	 * the reward shown.
	 */
	private void callItem(final Item i, String rarity, final Player p, final Location l) {
		ArrayList<String> rewards = new ArrayList<String>();
		for(String s : Main.getProvidingPlugin(Main.class).getConfig().getConfigurationSection("loots." + rarity).getKeys(false)) {
			// These four keys are rarity settings, not rewards, so only the remaining children are
			// drawn with equal odds.
			if(!s.equalsIgnoreCase("broadcast-enabled") && !s.equalsIgnoreCase("broadcast") && !s.equalsIgnoreCase("sound-enabled") && !s.equalsIgnoreCase("sound")) {
				rewards.add(s);
			}
		}
		Random rand = new Random();
		int value = 0;
		// The rarity needs at least one reward entry, or nextInt(0) throws.
		int result = rand.nextInt(rewards.size());
		String reward = rewards.get(result);
		// item.type is a Material name, optionally followed by ":" and a data value, for example
		// "WOOL:14" gives WOOL with data byte 14.
		Material mat = Material.valueOf(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".item.type").split(":")[0]);
		boolean id = false;
		if(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".item.type").contains(":")) {
			id = true;
		}
		@SuppressWarnings("deprecation")
		ItemStack item = new ItemStack(mat);
		if(id) {
			int data = Integer.valueOf(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".item.type").split(":")[1]);
			byte databyte = (byte) data;
			item = new ItemStack(mat, 1, databyte);
		}
		// %name% becomes the opener's name; %value% is only filled in for ranged money rewards
		// below.
		i.setCustomName(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".item.name").replaceAll("&", "§").replaceAll("%name%", p.getName()));
		i.setItemStack(new ItemStack(item));
		// Kept with colours but with %name% left unreplaced, for the %item% placeholder in the
		// broadcast.
		String name = Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".item.name").replaceAll("&", "§");
		if(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".reward-type").equalsIgnoreCase("command")) {
			// Runs value as the console with %player% replaced.
			Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".value").replaceAll("%player%", p.getName()));
		} else if(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".reward-type").equalsIgnoreCase("money")) {
			// A value such as "10-50" is split on "-" and Utils.getRandom picks the amount, which
			// also fills %value% in the item name and broadcast.
			if(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".value").contains("-")) {
				String[] amount = Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".value").split("-");
				Integer coins = Utils.getRandom(Integer.parseInt(amount[0]), Integer.parseInt(amount[1]));
				Main.econ.depositPlayer(p, coins);
				i.setCustomName(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".item.name").replaceAll("&", "§").replaceAll("%value%", coins + "").replaceAll("%name%", p.getName()));
				value = coins;
			} else {
				// A fixed amount is paid as an int and value stays 0, so %value% in the broadcast
				// shows 0.
				Main.econ.depositPlayer(p, Main.getProvidingPlugin(Main.class).getConfig().getInt("loots." + rarity + "." + reward + ".value"));
			}
		} else if(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".reward-type").equalsIgnoreCase("permission")) {
			// A permission the player already has, by either check, is not granted again; another
			// reward is drawn while the rarity holds one that can still be given, and the item,
			// broadcast and cleanup come from that nested call. When none can, nothing is granted.
			if(!(p.hasPermission(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".value")) || Main.perm.has(p, Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".value")))) {
				Main.perm.playerAdd(p, Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".value"));
			} else {
				for(String s : rewards) {
					String permission = Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + s + ".value");
					// Looks for any entry that is either not a permission or one the player still
					// lacks, then redraws at random from the whole list, which may again hit an
					// owned permission and repeat.
					if(!Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + s + ".reward-type").equalsIgnoreCase("permission") || !(p.hasPermission(permission) || Main.perm.has(p, permission))) {
						callItem(i, rarity, p, l);
						return;
					}
				}
			}
		} else if(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".reward-type").equalsIgnoreCase("item")) {
			// Builds value.count items of value.type, with a coloured display name and lore, and
			// adds them to the player's inventory.
			ItemStack itm = new ItemStack(Material.valueOf(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".value.type")), Main.getProvidingPlugin(Main.class).getConfig().getInt("loots." + rarity + "." + reward + ".value.count"));
			ItemMeta m = itm.getItemMeta();
			m.setDisplayName(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".value.display-name").replaceAll("&", "§"));
			ArrayList<String> lore = new ArrayList<String>();
			for(String s : Main.getProvidingPlugin(Main.class).getConfig().getStringList("loots." + rarity + "." + reward + ".value.lore")) {
				lore.add(s.replaceAll("&", "§"));
			}
			m.setLore(lore);
			itm.setItemMeta(m);
			p.getInventory().addItem(itm);
		} else if(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".reward-type").equalsIgnoreCase("multiple-command")) {
			// Each listed command runs as the console with %player% replaced.
			for(String s : Main.getProvidingPlugin(Main.class).getConfig().getStringList("loots." + rarity + "." + reward + ".value")) {
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), s.replaceAll("%player%", p.getName()));
			}
		} else if(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".reward-type").equalsIgnoreCase("player-command")) {
			// Sent as chat with a leading "/", so the command runs as the player under their own
			// permissions.
			p.chat("/" + Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + "." + reward + ".value"));
		}
		if(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + ".broadcast-enabled").equalsIgnoreCase("true")) {
			for(Player pl : Bukkit.getOnlinePlayers()) {
				// %item% is the coloured reward name, %value% is the paid amount or 0, and & codes
				// are translated once more.
				pl.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + ".broadcast").replaceAll("%item%", name).replaceAll("%player%", p.getName()).replaceAll("%value%", "" + value)));
			}
		}
		if(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + ".sound-enabled").equalsIgnoreCase("true")) {
			for(Player pl : Bukkit.getOnlinePlayers()) {
				pl.playSound(pl.getLocation(), Sound.valueOf(Main.getProvidingPlugin(Main.class).getConfig().getString("loots." + rarity + ".sound")), 1, 1);
			}
		}
		// After 100 ticks the display item is removed, the block lock is released and the lid is
		// closed.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getProvidingPlugin(Main.class), new Runnable() {
			public void run() {
				i.remove();
				Click.inuse.remove(l);
				if(l.getBlock().getType() == Material.CHEST || l.getBlock().getType() == Material.TRAPPED_CHEST) {
					playChestAction(((Chest) l.getBlock().getState()), false);
				}				
			}
		}, 100L);
	}
	/**
	 * 1.9 has no lid call: block action 1 is the number of viewers a chest shows, so 1 opens the
	 * lid and 0 closes it for every online player.
	 */
	public static void playChestAction(Chest chest, boolean open) {
		for(Player pl : Bukkit.getOnlinePlayers()) {
			pl.playNote(chest.getLocation(), (byte) 1, (byte) (open ? 1 : 0));
		}
	}
	/**
	 * Takes a Chest and only forwards it, so it sends the same lid action as playChestAction.
	 */
	public static void playEnderChestAction(Chest chest, boolean open) {
		playChestAction(chest, open);
	}
	/**
	 * LIGHTNING gives the strike effect without damage; any other value gives an explosion sound
	 * and 35 flame particles with speed 0.4. The flames sit half a block further out and one block
	 * higher than l, so with callers' l at block top centre they appear one block above that.
	 */
	public static void spawnResultEffect(Location l, String chest) {
		if(Main.getProvidingPlugin(Main.class).getConfig().getString("treasures." + chest + ".result-effect").equalsIgnoreCase("LIGHTNING")) {
			l.getWorld().strikeLightningEffect(l);					
		} else {
			l.getWorld().playSound(l, Sound.ENTITY_GENERIC_EXPLODE, 1, 1);		
			ParticleEffect.FLAME.display(0, 0, 0, 0.4f, 35, new Location(l.getWorld(), l.getX() + .5, l.getY() + 1, l.getZ() + .5), 16);
		}
	}
	/**
	 * Cancels right-clicks on any entity named "Treasures", such as the hover-block armor stand,
	 * so players cannot take its helmet.
	 */
	@EventHandler
	public void click(PlayerInteractAtEntityEvent e) {
		if(e.getRightClicked().getCustomName() != null) {
			if(e.getRightClicked().getCustomName().equalsIgnoreCase("Treasures")) {
				e.setCancelled(true);
			}
		}
	}
}
