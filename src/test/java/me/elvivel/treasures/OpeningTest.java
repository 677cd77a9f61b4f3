package me.elvivel.treasures;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class OpeningTest extends ServerTest {
	/**
	 * Chat prefix of every plugin message that Steve receives.
	 */
	static final String T = "[Steve] §8[§6T§ereasures§8]";

	@Test
	public void payPerOpenWithBatsAndAMoneyRange() throws Exception {
		start(config(reward("money", "10-50")));
		run("block 0 64 0 CHEST", "join Steve", "join Alex");
		// The Pay treasure in slot 0 costs 100, and Steve has 0.
		assertThat(run("click Steve 0 64 0", "slot Steve 0"), containsString(T + "§cYou don't have enough money!\nSteve hears ENTITY_VILLAGER_NO"));
		String open = run("money Steve 100", "click Steve 0 64 0", "slot Steve 0");
		// 100 - 100 leaves 0; open-broadcast sends the open message to every online player.
		assertThat(open, containsString("balance Steve 0.0\n" + T + "Steve opens\n[Alex] §8[§6T§ereasures§8]Steve opens\nSteve closes the inventory\nspawned Bat"));
		// While Steve's opening runs, the same block refuses other players.
		assertThat(run("money Alex 100", "click Alex 0 64 0", "slot Alex 0"), containsString("[Alex] §8[§6T§ereasures§8]§cThis Treasure is in use, wait a moment!"));
		// The reveal happens within 95 ticks of the opening.
		String reveal = run("wait 95");
		assertThat(reveal, containsString("particle FLAME x1"));
		assertThat(reveal, containsString("sound ENTITY_GENERIC_EXPLODE at 0.5 65.0 0.5"));
		assertThat(reveal, containsString("Steve sees block action 1 1 at 0.0 64.0 0.0"));
		assertThat(reveal, containsString("Steve hears ENTITY_PLAYER_LEVELUP"));
		// The money reward draws a whole amount within 10-50 and pays it onto the 0 balance.
		Matcher paid = Pattern.compile("balance Steve (\\d+)\\.0\n").matcher(reveal);
		assertTrue(reveal, paid.find());
		int coins = Integer.parseInt(paid.group(1));
		assertTrue(coins >= 10 && coins <= 50);
		// %value% in the item name becomes the amount drawn, e.g. "Gem 37".
		assertThat(reveal, containsString("\"Gem " + coins + "\" DIAMOND\n"));
		assertThat(reveal, containsString(T + "got Gem " + coins + " " + coins));
		// About 100 ticks after the reveal the chest shows block action 1 0.
		assertThat(run("wait 100"), containsString("Steve sees block action 1 0"));
		// After that the block is free again, and Alex pays 100 down to 0.
		assertThat(run("click Alex 0 64 0", "slot Alex 0"), containsString("balance Alex 0.0"));
	}

	@Test
	public void keyTreasureBuysAndSpendsKeys() throws Exception {
		// Marks the key as not for sale.
		start(config(reward("money", "5")).replace("use-key: true", "use-key: true, purchaseable-key: false"));
		assertThat(run("join Steve", "money Steve 50", "click Steve 0 64 0", "slot Steve 3"), containsString(T + "§cThis key can't be bought!"));
		// Restarts on the default key treasure, which sells keys for 50.
		start(config(reward("money", "5")));
		assertThat(run("join Steve", "click Steve 0 64 0", "slot Steve 3"), containsString(T + "§cYou don't have enough money!"));
		String bought = run("money Steve 50", "slot Steve 3");
		// 50 - 50 leaves 0 money, and the menu reopens showing 1 key.
		assertThat(bought, containsString(T + "§aYou bought a key!\nSteve hears ENTITY_PLAYER_LEVELUP\nSteve opens \"Menu\""));
		assertThat(bought, containsString("  3: CHEST \"Key\" | 1 keys\n"));
		assertThat(bought, containsString("balance Steve 0.0"));
		// With a key in hand, slot 3 starts the opening.
		assertThat(run("slot Steve 3"), containsString("spawned Bat"));
		// Adding 0 reports 0, which proves the opening spent the bought key.
		assertThat(run("cmd console treasures keys Steve key add 0"), containsString("now has §e0 "));
	}

	@Test
	public void fireworkAndHoverBlockEffects() throws Exception {
		start(config(reward("money", "5")));
		run("block 0 64 0 CHEST", "join Steve", "click Steve 0 64 0", "slot Steve 1");
		String fire = run("wait 60");
		// Each split has one more part than there are matches, so -2 leaves the total bursts of
		// both types: 30.
		assertEquals(30, fire.split(" bursts \\[BALL ").length + fire.split(" bursts \\[BALL_LARGE ").length - 2);
		assertThat(fire, containsString("bursts [BALL_LARGE "));
		// The large burst is at the block centre, one block up.
		assertThat(fire.substring(fire.indexOf("BALL_LARGE")), containsString("at 0.5 65.0 0.5\n"));
		assertThat(fire, containsString("Steve sees block action 1 1"));
		String hover = run("wait 100", "click Steve 0 64 0", "slot Steve 2");
		// The hover stand spawns at 63.5 under the block centre and wears the DIRT particle's
		// block.
		Matcher stand = Pattern.compile("spawned ArmorStand (\\d+) at 0.5 63.5 0.5\nArmorStand \\d+ wears DIRT").matcher(hover);
		assertTrue(hover, stand.find());
		// Using the stand must be cancelled.
		assertThat(run("entity Steve " + stand.group(1)), containsString(": cancelled"));
		String reveal = run("wait 100");
		// The stand is removed at the reveal.
		assertThat(reveal, containsString("removed ArmorStand"));
		assertThat(reveal, containsString("lightning at 0.5 65.0 0.5"));
	}

	@Test
	public void eachRewardType() throws Exception {
		String item = "a: {item: {type: BREAD, name: Bread}, reward-type: item, value: {type: BREAD, count: 2, display-name: '&fLoaf', lore: ['&7fresh']}}";
		// Each pair holds a reward definition and the output line it must produce.
		String[][] cases = {
			{reward("command", "give %player% diamond 1"), "command console: give Steve diamond 1"},
			{reward("money", "25"), "balance Steve 25.0"},
			{reward("permission", "vip.rank"), "permission Steve vip.rank"},
			{item, "Steve gets BREAD x2 \"§fLoaf\" | §7fresh"},
			{reward("multiple-command", "['say a %player%', 'say b']"), "command console: say a Steve\ncommand console: say b"},
			{reward("player-command", "spawn"), "command Steve: spawn"}};
		for(String[] c : cases) {
			start(config(c[0]));
			assertThat(run("join Steve", "click Steve 0 64 0", "slot Steve 1", "wait 60"), containsString(c[1]));
		}
	}

	@Test
	public void aHeldPermissionDrawsAnotherReward() throws Exception {
		// Steve holds the permission that reward a grants, so a must be skipped and b drawn.
		start(config(reward("permission", "held") + ", " + reward("command", "say again").replace("a: ", "b: ")));
		run("join Steve", "perm Steve held");
		// Ten openings make it unlikely that a draw ignoring the held permission goes unnoticed.
		for(int i = 0; i < 10; i++) {
			String got = run("click Steve 0 64 0", "slot Steve 1", "wait 160");
			assertThat(got, containsString("command console: say again"));
			assertThat(got, not(containsString("permission Steve")));
		}
		// With only a held permission to give, the reveal falls back to "Gem 0".
		start(config(reward("permission", "held")));
		run("join Steve", "perm Steve held", "click Steve 0 64 0", "slot Steve 1");
		assertThat(run("wait 160"), containsString(T + "got Gem 0"));
		// Even then the treasure must be released, not left in use.
		assertThat(run("click Steve 0 64 0", "slot Steve 1"), not(containsString("wait a moment")));
	}
}
