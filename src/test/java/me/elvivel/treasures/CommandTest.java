/*
 * Checks the treasures command through the test server. Help and edit each need their own
 * permission, and edit also needs a player. The keys subcommand changes a player's key count by
 * add, set or remove, and bad input gets its own message.
 */
package me.elvivel.treasures;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommandTest extends ServerTest {
	@Test
	public void helpNeedsItsPermission() throws Exception {
		start(config(reward("money", "5")));
		assertThat(run("join Steve", "cmd Steve treasures"), containsString("command Steve: treasures\n[Steve] §cYou don't have permission to do this!\n"));
		assertThat(run("perm Steve treasures.help", "cmd Steve treasures"), containsString("[Steve] §9§l/treasures§a keys <player> <keytype> <set/add/remove> <amount> > §9Edits"));
	}

	@Test
	public void editTogglesForPlayersWithItsPermission() throws Exception {
		start(config(reward("money", "5")));
		assertThat(run("cmd console treasures edit"), containsString("[console] §cOnly players can use this!"));
		assertThat(run("join Steve", "cmd Steve treasures edit"), containsString("[Steve] §cYou don't have permission"));
		assertThat(run("perm Steve treasures.edit", "cmd Steve treasures edit"), containsString("[Steve] §aEdit mode enabled"));
		assertThat(run("cmd Steve treasures edit"), containsString("[Steve] §cEdit mode disabled."));
		// Once edit is toggled off, a click on a block that is not an opener says nothing about
		// openers.
		assertThat(run("click Steve 5 64 0"), not(containsString("opener")));
	}

	@Test
	public void keysAddSetRemove() throws Exception {
		start(config(reward("money", "5")));
		assertThat(run("cmd console treasures keys Steve key add 3"), containsString("[console] §aSteve now has §e3 §akey keys."));
		// Remove may take the count below zero: 3 - 5 gives -2.
		assertThat(run("cmd console treasures keys Steve key remove 5"), containsString("now has §e-2 "));
		assertThat(run("cmd console treasures keys Steve key set 7"), containsString("now has §e7 "));
		assertThat(run("cmd console treasures keys Steve key add x"), containsString("[console] §cThe amount must be a number!"));
		assertThat(run("cmd console treasures keys Steve key give 1"), containsString("[console] §cUse add, set or remove!"));
		// With the amount missing, nothing is printed except the server's own command line.
		assertEquals("command console: treasures keys Steve key\n", run("cmd console treasures keys Steve key"));
		assertThat(run("join Alex", "cmd Alex treasures keys Steve key add 1"), containsString("[Alex] §cYou don't have permission"));
		// Set replaces the count rather than adding to it, so the key treasure's lore shows 7
		// keys.
		assertThat(run("join Steve", "click Steve 0 64 0"), containsString("Key\" | 7 keys"));
	}
}
