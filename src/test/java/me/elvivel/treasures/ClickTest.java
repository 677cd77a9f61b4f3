/*
 * Drives opener blocks through the test server. In edit mode, a click on a block adds it to
 * treasure-blocks in config.yml or removes it, up to a cap of two. Outside edit mode, a click on
 * an opener opens the menu unless the player sneaks. Quitting must empty the per-player maps that
 * Click keeps.
 */
package me.elvivel.treasures;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertTrue;

import me.elvivel.treasures.events.Click;

import org.junit.Test;

public class ClickTest extends ServerTest {
	@Test
	public void editModeAddsAndRemovesOpeners() throws Exception {
		// The replace empties treasure-blocks, so the only openers are the ones the edit clicks
		// add.
		start(config(reward("money", "5")).replace("['0;64;0;world']", "[]"));
		run("join Steve", "perm Steve treasures.edit");
		assertThat(run("cmd Steve treasures edit", "click Steve 1 64 0"), containsString("[Steve] §8[§6T§ereasures§8]§aTreasure opener added."));
		// The test expects edit mode to last one click: each edit click gets its own treasures
		// edit, and the plain click on 2 at the end opens the menu.
		run("cmd Steve treasures edit", "click Steve 2 64 0");
		// With 1 and 2 already stored, a third opener is refused, so the saved list keeps only the
		// first two.
		assertThat(run("cmd Steve treasures edit", "click Steve 3 64 0"), containsString("§cYou can't have more than 2 Treasues in this version!"));
		assertThat(read("config.yml"), containsString("treasure-blocks:\n- 1;64;0;world\n- 2;64;0;world\ninventory"));
		assertThat(run("cmd Steve treasures edit", "click Steve 1 64 0"), containsString("§cTreasure opener removed."));
		assertThat(read("config.yml"), containsString("treasure-blocks:\n- 2;64;0;world\ninventory"));
		assertThat(run("click Steve 2 64 0"), containsString("Steve opens \"Menu\""));
	}

	@Test
	public void openerOpensTheMenuUnlessSneaking() throws Exception {
		start(config(reward("money", "5")));
		String menu = run("join Steve", "click Steve 0 64 0");
		// Slot 0 costs 100 and Steve starts with no money, so %purchasable% gives cannot; after
		// the 100 deposit it gives can.
		assertThat(menu, containsString("  0: CHEST " + MENU + "Pay\" | cannot | §6This plugin uses §e§lTreasures §7§lLite§6.\n"));
		assertThat(menu, containsString("  3: CHEST " + MENU + "Key\" | 0 keys | §6This plugin"));
		assertThat(run("money Steve 100", "click Steve 0 64 0"), containsString("Pay\" | can |"));
		assertThat(run("click Steve 0 64 0 sneak"), not(containsString("opens")));
		assertThat(run("click Steve 1 64 0"), not(containsString("opens")));
	}

	@Test
	public void quitClearsEditModeAndTheOpenedBlock() throws Exception {
		start(config(reward("money", "5")));
		run("join Steve", "perm Steve treasures.edit", "cmd Steve treasures edit", "join Alex", "click Alex 0 64 0", "quit Steve", "quit Alex");
		// The quits must remove both Steve's edit-mode entry and the block Alex opened.
		assertTrue(Click.creator.isEmpty() && Click.chest.isEmpty());
	}
}
